/*
 * Declares the operations callers use against the ticket backend: networks, stations, products,
 * cards, user accounts, tickets, orders and documents. Nearly every operation delivers its outcome
 * through an RxJava type. A Single emits one value or an error, and a Completable only completion
 * or an error. The upload-with-progress method returns an Observable of progress updates. getUser
 * and getLastLoginTimestamp instead return plain values directly, and TicketServiceProvider
 * returns a TorrolixTicketRepository under this type.
 */
package fr.torrolix.ticket.service;

import android.content.Context;

import fr.torrolix.ticket.common.http.model.BaseResponse;
import fr.torrolix.ticket.common.http.model.ErrorBody;
import fr.torrolix.ticket.common.model.BaseUser;
import fr.torrolix.ticket.common.model.Location2D;
import fr.torrolix.ticket.common.model.Ticket;
import fr.torrolix.ticket.common.model.User;
import fr.torrolix.ticket.common.model.origindestination.ODStation;
import fr.torrolix.ticket.common.model.payment.Card;
import fr.torrolix.ticket.common.model.payment.Order;
import fr.torrolix.ticket.common.model.products.ProductType;
import fr.torrolix.ticket.service.model.ContactResponse;
import fr.torrolix.ticket.service.model.HistoryResponse;
import fr.torrolix.ticket.service.model.LocationResponse;
import fr.torrolix.ticket.service.model.NetworkConfigResponse;
import fr.torrolix.ticket.service.model.NetworkDocumentsResponse;
import fr.torrolix.ticket.service.model.NetworkResponse;
import fr.torrolix.ticket.service.model.PlaceOrderResponse;
import fr.torrolix.ticket.service.model.PrivacyPolicyResponse;
import fr.torrolix.ticket.service.model.StationsResponse;
import fr.torrolix.ticket.service.model.StopsResponse;
import fr.torrolix.ticket.service.model.SubmissionResponse;
import fr.torrolix.ticket.service.model.SubscriptionsResponse;
import fr.torrolix.ticket.service.model.TermsOfUseResponse;
import fr.torrolix.ticket.service.model.UnregisteredCardResponse;
import fr.torrolix.ticket.service.model.UpdateCardResponse;
import fr.torrolix.ticket.service.model.UploadUserDocumentResponse;
import fr.torrolix.ticket.service.model.VoucherResponse;

import java.io.File;
import java.io.InputStream;
import java.util.List;

import io.reactivex.Single;

public interface TorrolixTicketService {
    Single<NetworkResponse> getNetworks();

    /**
     * The network id is an int here and in getNetworkStops, but a String in getNetworkDocuments,
     * getProductTypes and getCards. Callers holding one form must convert it before calling the
     * others.
     */
    Single<NetworkConfigResponse> getNetworkConfig(int networkId);

    Single<NetworkDocumentsResponse> getNetworkDocuments(String networkId);

    Single<StopsResponse> getNetworkStops(int networkId);

    Single<List<ProductType>> getProductTypes(String networkId, String appLanguage, String shopId);

    Single<List<Card>> getCards(String networkId, List<String> cardsIds);

    Single<List<ODStation>> searchStations(String departureId, String arrivalId);

    Single<UnregisteredCardResponse> getUnregisteredCard(String idFront);

    /**
     * These return a Completable with no payload, so the caller learns only whether the operation
     * finished or failed.
     */
    io.reactivex.Completable logout();

    io.reactivex.Completable refresh();

    Single<User> updateUserInfo(User user);

    Single<UpdateCardResponse> updateCard(String cardId, int status);

    Single<User> refreshUser(BaseUser user);

    Single<PrivacyPolicyResponse> getPrivacyPolicy(String locale);

    Single<TermsOfUseResponse> getTermsOfUse(String locale);

    Single<VoucherResponse> redeemVoucher(String voucherString);

    Single<SubscriptionsResponse> getSubscriptions();

    Single<ContactResponse> getContact(String code);

    Single<SubmissionResponse> createSubmission(String theme, String motivation);

    Single<HistoryResponse> getHistory();

    Single<StationsResponse> getStations();

    Single<Ticket> validateTicket(Ticket ticket, Location2D location, String lookupId);

    io.reactivex.Completable removeTickets(List<Ticket> ticketsToRevoke);

    Single<List<Ticket>> getTickets();

    Single<List<Ticket>> getValidTickets();

    Single<InputStream> getPrintOrder(String payUrl);

    Single<PlaceOrderResponse> placeOrder(Order newOrder);

    /**
     * login, getUserByCredentials, fetchUser and refreshUser each emit a User, each from a
     * different input. Those inputs are an access token, a username and password pair, nothing,
     * and an existing BaseUser.
     */
    Single<User> login(String accessToken);

    Single<User> getUserByCredentials(String username, String password);

    Single<User> fetchUser();

    /**
     * Unlike fetchUser, this returns the User directly, so the caller needs no subscription but
     * also gets no error channel.
     */
    User getUser();

    /**
     * The only member that takes a Context on each call; it returns the timestamp as a long.
     */
    long getLastLoginTimestamp(Context context);

    Single<LocationResponse> sendLocation(double latitude, double longitude, String accuracy);

    Single<List<ODStation>> searchStationsByName(String searchQuery);

    Single<BaseResponse<ErrorBody>> getTestError(String baseUrl);

    Single<String> readFileText(File file);

    Single<UploadUserDocumentResponse> uploadUserDocument(File file, String docType);

    /**
     * uploadUserDocument's Single emits only the final response. This Observable can instead emit
     * a series of ProgressUpdate values, typed on UploadUserDocumentResponse, for the same file
     * and document type.
     */
    io.reactivex.Observable<app.net.progress.ProgressUpdate<UploadUserDocumentResponse>> uploadUserDocumentWithProgress(File file, String docType);

    /**
     * Takes a full User but completes without emitting one, so a caller that needs the resulting
     * user must read it in a separate call.
     */
    io.reactivex.Completable switchProfile(User user);
}
