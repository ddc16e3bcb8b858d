package fr.torrolix.ticket.service;

import android.content.Context;

import app.wallet2.AppEnvironment;
import app.wallet3.TicketStore;

import fr.torrolix.ticket.common.http.model.BaseResponse;
import fr.torrolix.ticket.common.http.model.ErrorBody;
import fr.torrolix.ticket.common.model.AppType;
import fr.torrolix.ticket.common.model.BaseUser;
import fr.torrolix.ticket.common.model.Device;
import fr.torrolix.ticket.common.model.Location2D;
import fr.torrolix.ticket.common.model.Ticket;
import fr.torrolix.ticket.common.model.TorrolixNetworkConfiguration;
import fr.torrolix.ticket.common.model.User;
import fr.torrolix.ticket.common.model.origindestination.ODStation;
import fr.torrolix.ticket.common.model.payment.Card;
import fr.torrolix.ticket.common.model.payment.Order;
import fr.torrolix.ticket.common.model.products.ProductType;
import fr.torrolix.ticket.persistence.WalletDatabase;
import fr.torrolix.ticket.persistence.entities.TicketEntity;
import fr.torrolix.ticket.service.model.CardBody;
import fr.torrolix.ticket.service.model.ContactResponse;
import fr.torrolix.ticket.service.model.HistoryResponse;
import fr.torrolix.ticket.service.model.LocationResponse;
import fr.torrolix.ticket.service.model.LoginResponse;
import fr.torrolix.ticket.service.model.LoginResponseBody;
import fr.torrolix.ticket.service.model.NetworkConfigResponse;
import fr.torrolix.ticket.service.model.NetworkDocumentsResponse;
import fr.torrolix.ticket.service.model.NetworkResponse;
import fr.torrolix.ticket.service.model.ODStationBody;
import fr.torrolix.ticket.service.model.PlaceOrderResponse;
import fr.torrolix.ticket.service.model.PrivacyPolicyResponse;
import fr.torrolix.ticket.service.model.ProductData;
import fr.torrolix.ticket.service.model.StationsResponse;
import fr.torrolix.ticket.service.model.StopsResponse;
import fr.torrolix.ticket.service.model.SubmissionResponse;
import fr.torrolix.ticket.service.model.SubscriptionsResponse;
import fr.torrolix.ticket.service.model.TermsOfUseResponse;
import fr.torrolix.ticket.service.model.UnregisteredCardResponse;
import fr.torrolix.ticket.service.model.UpdateCardResponse;
import fr.torrolix.ticket.service.model.UploadUserDocumentResponse;
import fr.torrolix.ticket.service.model.UserInfoBody;
import fr.torrolix.ticket.service.model.ValidationBody;
import fr.torrolix.ticket.service.model.ValidationPostBody;
import fr.torrolix.ticket.service.model.VoucherResponse;
import fr.torrolix.ticket.service.model.WalletResponseBody;
import fr.torrolix.ticket.service.model.profile.NewProfileBody;

import app.net.progress.ProgressRequestBody;
import app.net.progress.ProgressUpdate;
import app.util.TextUtilsKt;
import app.wallet2.WalletDatabases;
import app.wallet3.OrderEncoder;
import app.wallet3.UserPreferences;

import java.io.File;
import java.io.InputStream;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import kotlin.Unit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * The service over the backend (TicketApi). Each call adds what the backend needs besides the
 * caller's arguments: the session's userToken and user_id, the device language as lang, the
 * configuration's network_id and client, and the device JSON at login.
 *
 * The session (the signed-in User with its userToken, the sign-in ID token, the last login time)
 * is kept by UserPreferences. The wallet is kept in two Room WalletDatabases, one for the tickets
 * to use and one for the tickets in use (and those since expired): getValidTickets and getTickets
 * read them for the session's profile, refresh reloads them from getWallet.json and validateTicket
 * stores what punchTicket answers.
 *
 * A call that answers a value (a User, a list, a ticket, a stream, completion) fails with the
 * answer's ErrorBody (a Throwable carrying the ErrorCode) when the backend answers "ko"; a call
 * that answers a *Response hands it over as it came (callers check isSuccess and getBody).
 */
public final class TorrolixTicketRepository implements TorrolixTicketService {
    /** Where the backend serves the transit stations (TicketApi.getStations takes the URL). */
    public static final String STATIONS_PATH = "feed/Transit/getStations.json";
    /** The wallet files: the same names AppEnvironment gives WalletDatabases. */
    public static final String TO_USE_DB = "ap_to_use_ticket.db";
    public static final String IN_USE_DB = "ap_in_use_ticket.db";

    private final Context appContext;
    private final TicketApi api;
    private final TorrolixNetworkConfiguration config;

    public TorrolixTicketRepository(Context appContext, TicketApi api, TorrolixNetworkConfiguration config) {
        // Keeps the application context, which lives as long as the process, rather than the
        // caller's. The given context is used only when it has no application context.
        this.appContext = appContext.getApplicationContext() != null ? appContext.getApplicationContext() : appContext;
        this.api = api;
        this.config = config;
        // the wallet's store (TicketStore) over the same two files: the legacy migration writes there
        TicketStore.INSTANCE.setPersistence(AppEnvironment.INSTANCE.create(this.appContext));
    }

    // ------------------------------------------------------------------ what every call adds

    private String lang() {
        // Read on every call, so a change of device language shows in the next request; for
        // example, "fr" for French.
        return Locale.getDefault().getLanguage();
    }

    private String networkId() {
        return config.getNetworkId();
    }

    private String token() {
        // With no session, both token() and userId() are null, and the call goes without them.
        User user = getUser();
        return user != null ? user.getTorrolixToken() : null;
    }

    private String userId() {
        User user = getUser();
        return user != null ? user.getProfileId() : null;
    }

    /** The body of an "ok" answer, or the answer's error. */
    private static <B extends ErrorBody, R extends BaseResponse<B>> Single<B> body(Single<R> call) {
        // There are three outcomes. "ko" fails with the answer's ErrorBody, or with toException
        // when there is none. "ok" without a body also fails, so the map steps after body() never
        // see null.
        return call.flatMap(response -> {
            B body = response.getBody();
            if (!response.isSuccess()) {
                return Single.error(body != null ? body : response.toException("request failed"));
            }
            if (body == null) {
                return Single.error(new IllegalStateException("empty response"));
            }
            return Single.just(body);
        });
    }

    private static <T> List<T> orEmpty(List<T> list) {
        // The empty list is immutable, so callers of the list answers must not add to it.
        return list != null ? list : Collections.<T>emptyList();
    }

    // ------------------------------------------------------------------ session

    /** Keeps the signed-in user (and the ID token it was signed in with) as the session. */
    private User keepSession(LoginResponseBody body, String idToken) {
        User user = body.getUser();
        if (user == null) {
            throw new IllegalStateException("no user in the login answer");
        }
        // The user's own profiles win; the answer's top-level list is used only when the user
        // carries none.
        if (user.getProfiles() == null && body.getProfiles() != null) {
            user.setProfiles(body.getProfiles());
        }
        UserPreferences.INSTANCE.saveSession(appContext, user);
        // fetchUser passes null and so keeps the ID token of the last sign-in, which switchProfile
        // reads back.
        if (idToken != null) {
            UserPreferences.INSTANCE.saveAuthToken(appContext, idToken);
        }
        return user;
    }

    @Override
    public Single<User> login(String accessToken) {
        // Not deferred: the device JSON, language and network id are taken when login is called,
        // not when it is subscribed.
        Single<LoginResponse> call = api.login(accessToken, networkId(), Device.Companion.toJson3(appContext), lang(), config.getClient());
        // accessToken is saved as the ID token, the one switchProfile later signs in with.
        return body(call).map(body -> keepSession(body, accessToken));
    }

    /**
     * Signs in again with the ID token, on the given profile (login.json with user_id).
     */
    @Override
    public Single<User> getUserByCredentials(String idToken, String profileId) {
        Single<LoginResponse> call = api.loginByUserId(profileId, idToken, networkId(), lang(), Device.Companion.toJson3(appContext));
        return body(call).map(body -> keepSession(body, idToken));
    }

    @Override
    public Completable switchProfile(User user) {
        // Deferred, so the ID token is loaded when the switch runs. keepSession then replaces the
        // old session with the new one.
        return Single.defer(() -> getUserByCredentials(UserPreferences.INSTANCE.loadAuthToken(appContext), user.getProfileId())).ignoreElement();
    }

    @Override
    public Single<User> fetchUser() {
        // Deferred, so token() is read at subscribe time, and a Single built before sign-in still
        // sends the current token.
        return Single.defer(() -> body(api.getUser(token(), lang()))).map(body -> keepSession(body, null));
    }

    @Override
    public User getUser() {
        return UserPreferences.INSTANCE.loadUser(appContext);
    }

    @Override
    public long getLastLoginTimestamp(Context context) {
        return UserPreferences.INSTANCE.getLastLoginTimestamp(context);
    }

    @Override
    public Single<User> updateUserInfo(User user) {
        return Single.defer(() -> body(api.updateUser(new UserInfoBody(token(), user, lang())))).map(body -> {
            // An answer without a user keeps the one sent, so the stored session is updated either
            // way.
            User updated = body.getUser() != null ? body.getUser() : user;
            UserPreferences.INSTANCE.updateUser(appContext, updated);
            return updated;
        });
    }

    /**
     * Adds a profile to the account (createProfile.json); the session stays on its profile.
     */
    @Override
    public Single<User> refreshUser(BaseUser user) {
        // The answer does not go through body(): a failed answer is itself the error. The session
        // is left unchanged on both paths.
        return Single.defer(() -> api.createProfile(new NewProfileBody(token(), networkId(), user, lang()))).flatMap(response ->
                response.isSuccessful() ? Single.just(response.getUser()) : Single.<User>error(response));
    }

    /**
     * Ends the session on the backend, then forgets it here with the stored wallet, whether the
     * backend call went through or not (a failed call is still reported). The logout answer
     * (BaseResponseLogout) exposes no status, so it is not read.
     */
    @Override
    public Completable logout() {
        // Built lazily and run on io, since Room refuses clearAllTables on the main thread.
        Completable local = Completable.fromAction(() -> {
            UserPreferences.INSTANCE.clearSession(appContext);
            toUseDb().clearAllTables();
            inUseDb().clearAllTables();
        }).subscribeOn(Schedulers.io());
        // The cleanup runs exactly once. After a failed call it runs and then the call's error is
        // reported; after a successful call it runs on its own. If the cleanup itself fails, that
        // failure is what the subscriber sees.
        return Single.defer(() -> api.logout(userId(), token(), lang())).ignoreElement()
                .onErrorResumeNext(error -> local.andThen(Completable.error(error)))
                .andThen(local);
    }

    // ------------------------------------------------------------------ wallet

    private WalletDatabase toUseDb() {
        return WalletDatabases.INSTANCE.getDatabase(appContext, TO_USE_DB);
    }

    private WalletDatabase inUseDb() {
        return WalletDatabases.INSTANCE.getDatabase(appContext, IN_USE_DB);
    }

    private static List<TicketEntity> entities(List<Ticket> tickets) {
        // Keeps the order of the tickets. A null list throws here and fails the whole store.
        List<TicketEntity> entities = new ArrayList<>(tickets.size());
        for (Ticket ticket : tickets) {
            entities.add(TicketEntity.fromTicket(ticket));
        }
        return entities;
    }

    /** The stored tickets of the session's profile, in stored order. */
    private Single<List<Ticket>> profileTickets(WalletDatabase db) {
        // The profile id is read once the rows arrive. With no session, only rows whose user_id is
        // NULL match, since Objects.equals(null, null) holds.
        return Single.defer(() -> db.ticketDao().observeAll()).map(stored -> {
            String profileId = userId();
            List<Ticket> tickets = new ArrayList<>();
            for (TicketEntity entity : stored) {
                if (Objects.equals(entity.getUserId(), profileId)) {
                    tickets.add(entity.toTicket());
                }
            }
            return tickets;
        }).subscribeOn(Schedulers.io());
    }

    /** The tickets in use (and those that were, now expired). */
    @Override
    public Single<List<Ticket>> getTickets() {
        return profileTickets(inUseDb());
    }

    /** The tickets to use. */
    @Override
    public Single<List<Ticket>> getValidTickets() {
        return profileTickets(toUseDb());
    }

    /**
     * Reloads the wallet: the tickets to use are replaced, the tickets in use are added or
     * updated, and the tickets the backend lists as deleted are removed from both.
     */
    @Override
    public Completable refresh() {
        return Single.defer(() -> body(api.getWallet(token(), lang()))).flatMapCompletable(this::storeWallet);
    }

    private Completable storeWallet(WalletResponseBody wallet) {
        return Completable.fromAction(() -> {
            // Blocking inside fromAction keeps the steps in order on the io thread. The to-use
            // file is emptied before it is refilled, and the in-use rows are written after that.
            toUseDb().ticketDao().deleteAll()
                    .andThen(toUseDb().ticketDao().insertAll(entities(wallet.getToUseTickets())))
                    .andThen(inUseDb().ticketDao().insertAll(entities(wallet.getInUseTickets())))
                    .blockingAwait();
            // Runs after the inserts, so an id the answer both lists and marks deleted ends up
            // removed.
            deleteIds(wallet.getDeletedTicketIds());
        }).subscribeOn(Schedulers.io());
    }

    private void deleteIds(List<String> ids) {
        for (String id : ids) {
            // Each id is removed from both files, whichever one holds it.
            toUseDb().ticketDao().deleteById(id).blockingAwait();
            inUseDb().ticketDao().deleteById(id).blockingAwait();
        }
    }

    /** Removes the given tickets from the stored tickets in use. */
    @Override
    public Completable removeTickets(List<Ticket> ticketsToRevoke) {
        return Completable.fromAction(() -> {
            for (Ticket ticket : ticketsToRevoke) {
                // Only the in-use file is touched; a ticket with the same id in the to-use file
                // stays.
                inUseDb().ticketDao().deleteById(ticket.getTicketId()).blockingAwait();
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Punches the ticket (the QR code read, when there is one, goes as qrcode). The validated
     * ticket and the answer's tickets in use are stored in use, and the ticket leaves the tickets
     * to use. Answers the validated ticket.
     */
    @Override
    public Single<Ticket> validateTicket(Ticket ticket, Location2D location, String lookupId) {
        // Coordinates go as decimal text, so 48.85 becomes "48.85". Without a location, both go as
        // null.
        return Single.defer(() -> body(api.punchTicket(new ValidationPostBody(lookupId, ticket.getTicketId(), token(), userId(),
                location != null ? String.valueOf(location.getLatitude()) : null,
                location != null ? String.valueOf(location.getLongitude()) : null, lang()))))
                .flatMap(this::storeValidation);
    }

    private Single<Ticket> storeValidation(ValidationBody validation) {
        return Single.fromCallable(() -> {
            Ticket validated = validation.getValidation();
            if (validated == null) {
                throw new IllegalStateException("no validated ticket in the answer");
            }
            // Copied so that adding the validated ticket leaves the answer's list as it was.
            List<Ticket> inUse = new ArrayList<>(validation.getInUseTickets());
            inUse.add(validated);
            // The ticket is written in use before it leaves the to-use file. Stopping between the
            // two steps leaves it in both files, not in neither.
            inUseDb().ticketDao().insertAll(entities(inUse)).blockingAwait();
            toUseDb().ticketDao().deleteById(validated.getTicketId()).blockingAwait();
            return validated;
        }).subscribeOn(Schedulers.io());
    }

    // ------------------------------------------------------------------ shop

    @Override
    public Single<List<ProductType>> getProductTypes(String networkId, String departureId, String arrivalId) {
        // od is asked for when both stops are given; type is not known to callers and goes as 0.
        String od = departureId != null && arrivalId != null ? "1" : null;
        return Single.defer(() -> body(api.getProducts(networkId, token(), departureId, arrivalId, od, 0, lang(), config.getClient())))
                .map((ProductData data) -> orEmpty(data.getProducts()));
    }

    /**
     * The saved cards; the list names the payment methods kept (CARD, SDD...).
     */
    @Override
    public Single<List<Card>> getCards(String networkId, List<String> methods) {
        // ["CARD", "SDD"] gives "CARD,SDD", and an empty list gives "". A null list sends null.
        String joined = methods != null ? String.join(",", methods) : null;
        return Single.defer(() -> body(api.getCards(token(), networkId, joined, lang()))).map((CardBody cards) -> orEmpty(cards.getCards()));
    }

    /** The OD stations reachable from the departure. */
    @Override
    public Single<List<ODStation>> searchStations(String networkId, String departureId) {
        // No token, user or defer here; the arguments are taken when the method is called.
        return body(api.getOdStopsFromOrigin(networkId, departureId, lang())).map((ODStationBody stations) -> orEmpty(stations.getStations()));
    }

    /** All the OD stations of the network. */
    @Override
    public Single<List<ODStation>> searchStationsByName(String networkId) {
        return body(api.getOdStops(networkId, lang())).map((ODStationBody stations) -> orEmpty(stations.getStations()));
    }

    @Override
    public Single<UnregisteredCardResponse> getUnregisteredCard(String cardId) {
        return Single.defer(() -> api.unregisterCard(token(), cardId, lang()));
    }

    @Override
    public Single<UpdateCardResponse> updateCard(String subscriptionId, int cardId) {
        return Single.defer(() -> api.updateCard(token(), subscriptionId, cardId));
    }

    /**
     * An OD order goes as JSON (placeOrderOd), any other as a form.
     */
    @Override
    public Single<PlaceOrderResponse> placeOrder(Order order) {
        return Single.defer(() -> {
            // An OD order sends only the user, token, card, basket items and language. Shipping,
            // installments and order fields are not sent.
            if (order.isOD()) {
                return api.placeOrderOd(OrderEncoder.getPlaceOrderBody(userId(), token(), order.getCardId(), order.getBasketItems(), lang()));
            }
            // Nested values go as JSON text through toJson2, and a null one goes as null.
            // rememberCard sends "1" only when it is TRUE, so null and false both give "0".
            return api.placeOrder(userId(), token(), OrderEncoder.getItemsText(order),
                    order.getOrderFields() != null ? TextUtilsKt.toJson2(order.getOrderFields()) : null,
                    order.getShippingMode(),
                    order.getShippingAddress() != null ? TextUtilsKt.toJson2(order.getShippingAddress()) : null,
                    order.getInstallments(),
                    order.getInstallmentBankInfo() != null ? TextUtilsKt.toJson2(order.getInstallmentBankInfo()) : null,
                    Boolean.TRUE.equals(order.getRememberCard()) ? "1" : "0",
                    order.getCardId(), lang(),
                    order.getSubscriptionTickets() != null ? OrderEncoder.getSubscriptionTicketsText(order.getSubscriptionTickets()) : null,
                    order.getPaymentMethod());
        });
    }

    /** The order's printable document (a PDF), as a stream to read. */
    @Override
    public Single<InputStream> getPrintOrder(String orderId) {
        // The caller owns the stream and must close it, which also releases the response.
        return Single.defer(() -> api.printOrder(token(), orderId)).map(ResponseBody::byteStream);
    }

    @Override
    public Single<VoucherResponse> redeemVoucher(String voucherString) {
        return Single.defer(() -> api.redeemVoucher(token(), voucherString));
    }

    @Override
    public Single<SubscriptionsResponse> getSubscriptions() {
        return Single.defer(() -> api.listSubscriptions(token()));
    }

    @Override
    public Single<HistoryResponse> getHistory() {
        return Single.defer(() -> api.getOrderHistory(token(), lang()));
    }

    // ------------------------------------------------------------------ network, texts, transit

    @Override
    public Single<NetworkResponse> getNetworks() {
        // Sends universal=1 only for a UNIVERSAL app; any other app type sends null.
        Integer universal = config.getAppType() == AppType.UNIVERSAL ? 1 : null;
        return api.getNetworks(universal, config.getClient(), lang());
    }

    @Override
    public Single<NetworkConfigResponse> getNetworkConfig(int networkId) {
        return api.getNetworkConfiguration(networkId);
    }

    @Override
    public Single<NetworkDocumentsResponse> getNetworkDocuments(String networkId) {
        return api.getDocuments(networkId, lang());
    }

    @Override
    public Single<StopsResponse> getNetworkStops(int networkId) {
        return api.getNetworkStops(networkId, lang());
    }

    /** The argument is the network id (CoreClient passes it); the language is the device's. */
    @Override
    public Single<PrivacyPolicyResponse> getPrivacyPolicy(String networkId) {
        return api.getPrivacyPolicy(networkId, lang());
    }

    @Override
    public Single<TermsOfUseResponse> getTermsOfUse(String networkId) {
        return api.getTermsOfUse(networkId, lang());
    }

    @Override
    public Single<ContactResponse> getContact(String networkId) {
        return api.getContact(networkId, lang());
    }

    @Override
    public Single<StationsResponse> getStations() {
        return api.getStations(STATIONS_PATH, lang());
    }

    @Override
    public Single<LocationResponse> sendLocation(double latitude, double longitude, String action) {
        return Single.defer(() -> api.sendGeolocation(token(), latitude, longitude, action, lang()));
    }

    @Override
    public Single<BaseResponse<ErrorBody>> getTestError(String format) {
        return api.getTestError(format);
    }

    // ------------------------------------------------------------------ documents and media

    @Override
    public Single<SubmissionResponse> createSubmission(String documentIds, String itemId) {
        return Single.defer(() -> api.createDocumentsSubmission(token(), documentIds, itemId, lang()));
    }

    private static RequestBody fileBody(File file) {
        // The type comes from the file name's extension, so "photo.jpg" gives "image/jpeg". An
        // unknown extension falls back to application/octet-stream.
        String type = URLConnection.guessContentTypeFromName(file.getName());
        return RequestBody.create(file, MediaType.parse(type != null ? type : "application/octet-stream"));
    }

    private static MultipartBody.Part filePart(File file, RequestBody body) {
        // The upload goes as the form part named "file", carrying the file's own name.
        return MultipartBody.Part.createFormData("file", file.getName(), body);
    }

    /**
     * Uploads the photo (uploadMedia.json) and answers the URL it is served at.
     */
    @Override
    public Single<String> readFileText(File file) {
        // Unlike uploadUserDocument, this answer goes through body(), so a "ko" upload fails
        // instead of being answered.
        return Single.defer(() -> body(api.uploadMedia(filePart(file, fileBody(file)), token(), userId())))
                .map(uploaded -> uploaded.getUrl());
    }

    @Override
    public Single<UploadUserDocumentResponse> uploadUserDocument(File file, String docType) {
        return Single.defer(() -> api.uploadDocument(filePart(file, fileBody(file)), token(), userId(), docType, lang()));
    }

    /**
     * The same upload, reporting the share of the file sent (0..1) as it goes, then the answer.
     */
    @Override
    public Observable<ProgressUpdate<UploadUserDocumentResponse>> uploadUserDocumentWithProgress(File file, String docType) {
        return Observable.create(emitter -> {
            RequestBody counted = new ProgressRequestBody(fileBody(file), (Long written, Long total) -> {
                // No progress is sent while total is 0 or below, which also avoids dividing by
                // zero. 512 of 2048 bytes gives 0.25.
                if (total > 0) {
                    emitter.onNext(new ProgressUpdate.Progress<UploadUserDocumentResponse>((double) written / total));
                }
                return Unit.INSTANCE;
            });
            // token() and userId() are read here, when the stream is subscribed.
            Disposable upload = api.uploadDocument(filePart(file, counted), token(), userId(), docType, lang()).subscribe(response -> {
                emitter.onNext(new ProgressUpdate.Result<>(response));
                emitter.onComplete();
            }, emitter::tryOnError);
            // Disposing the stream disposes the upload's subscription. tryOnError then drops a
            // late error instead of passing it to the global RxJava handler.
            emitter.setDisposable(upload);
        });
    }
}
