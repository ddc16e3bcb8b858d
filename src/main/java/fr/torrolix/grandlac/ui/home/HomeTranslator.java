/*
 * Turns the home screen's stream of actions into a stream of home UI models. translate splits the
 * actions by type, sends each kind to a handler that queries the injected repository, and merges
 * the results back into one stream. Most handlers wrap their fetch in withLoading, and the wallet
 * request falls back to cached tickets on a network failure. inject must run before any action
 * arrives, since every fetch reads the injected repository.
 */
package fr.torrolix.grandlac.ui.home;

import ticket.home.HomeAction;
import ticket.home.HomeUiModel;

import android.accounts.NetworkErrorException;

import app.di.AppComponent;

import fr.torrolix.grandlac.ui.base.BaseTranslator;
import fr.torrolix.ticket.common.http.model.ErrorBody;
import fr.torrolix.ticket.common.http.model.ErrorCode;
import fr.torrolix.ticket.common.model.Ticket;

import app.session.AppConfig;

import account.Config;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import kotlin.collections.CollectionsKt;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

public final class HomeTranslator extends BaseTranslator<HomeAction, HomeUiModel> {

    /**
     * Set by inject through the component; it stays null until that call.
     */
    @Inject
    public Config ticketRepository;


    @Override
    public Observable<HomeUiModel> translate(Observable<HomeAction> observable) {

        // Each action type feeds exactly one handler, and TicketReceivedAction needs no fetch, so
        // it maps straight to a TicketUiModel. An error that escapes every handler ends the merged
        // stream, and HomeErrorMapper's model becomes its last item.
        return Observable.mergeArray(
                handleWallAction(observable.ofType(HomeAction.WalletRequestAction.class)),
                handleCacheAction(observable.ofType(HomeAction.CacheRequestAction.class)),
                handleWalletRefresh(observable.ofType(HomeAction.WalletRefreshAction.class)),
                handleTicketValidation(observable.ofType(HomeAction.TicketValidationAction.class)),
                handleProductsAction(observable.ofType(HomeAction.ProductsRequestAction.class)),
                observable.ofType(HomeAction.TicketReceivedAction.class).map(it -> new HomeUiModel.TicketUiModel(it.getTicket()))
        ).onErrorReturn(new HomeErrorMapper<>());

    }

    /**
     * flatMap runs requests concurrently, so a second request does not cancel the first and their
     * models may interleave.
     */
    public Observable<HomeUiModel> handleCacheAction(Observable<HomeAction.CacheRequestAction> actions) {
        return actions.flatMap(this::onCacheAction);
    }

    /**
     * The action's content is unused; each cache request starts a fresh grouped-tickets query.
     */
    private ObservableSource<? extends HomeUiModel> onCacheAction(HomeAction.CacheRequestAction it) {
        return withLoading(fetchCache());
    }

    public Observable<HomeUiModel> handleWallAction(Observable<HomeAction.WalletRequestAction> actions) {
        return actions.flatMap(this::onWallAction);
    }

    /**
     * An ErrorBody counts only for the four INTERNET codes. Other throwables count by type, so any
     * IOException, socket ones included, qualifies. This check, not ErrorChecker, decides the
     * wallet fallback.
     */
    public boolean isNetworkError(Throwable e) {
        if (e instanceof ErrorBody) {
            ErrorCode error = ((ErrorBody) e).getCode();
            return error == ErrorCode.INTERNET_NO_DATA ||
                    error == ErrorCode.INTERNET_TIMEOUT ||
                    error == ErrorCode.INTERNET_ERROR ||
                    error == ErrorCode.INTERNET_UNKNOWN_ERROR;
        }
        return e instanceof SocketTimeoutException || e instanceof ConnectException || e instanceof SocketException || e instanceof NetworkErrorException || e instanceof IOException;
    }

    /**
     * Products are concatenated, so they load only after the wallet, or its cache fallback,
     * completes. A non-network wallet error skips them and reaches translate. With the trip filter
     * off, a success gives OnLoading(true), WalletLoaded, ProductsLoaded, OnLoading(false).
     */
    private ObservableSource<? extends HomeUiModel> onWallAction(HomeAction.WalletRequestAction it) {
        final Observable<HomeUiModel> observable = fetchWallet();
        Observable<HomeUiModel> result = observable.onErrorResumeNext((Throwable error) -> onLoadError(this, error));
        if (!AppConfig.isTripFilterEnabled()) {
            result = result.concatWith(fetchProducts());
        }

        return withLoading(result);
    }

    // Network failures show the error message, then fall back to the cached wallet
    private ObservableSource<? extends HomeUiModel> onLoadError(HomeTranslator translator, Throwable error) {
        // A failure of the cache query itself is not caught here and propagates up to translate.
        if (isNetworkError(error))
            return translator.fetchCache().startWith(new HomeUiModel.ErrorMessage(error.getMessage()));

        return Observable.error(error);
    }

    public Observable<HomeUiModel> handleWalletRefresh(Observable<HomeAction.WalletRefreshAction> actions) {
        return actions.flatMap(this::onWallRefresh);
    }

    /**
     * Unlike the wallet request, a refresh has no cache fallback and loads no products, so any
     * failure propagates.
     */
    private ObservableSource<? extends HomeUiModel> onWallRefresh(HomeAction.WalletRefreshAction it) {
        return withLoading(fetchWallet());
    }

    public Observable<HomeUiModel> handleTicketValidation(Observable<HomeAction.TicketValidationAction> actions) {
        return actions.flatMap(action -> onValidateTicket(this, action));
    }

    /**
     * The ticket the repository returns is wrapped as TicketValidated; setTicketLocation gets null
     * as its second argument.
     */
    private ObservableSource<? extends HomeUiModel> onValidateTicket(HomeTranslator translator, HomeAction.TicketValidationAction action) {
        final Observable<HomeUiModel> observable =
                translator.getTicketRepository().setTicketLocation(action.getTicket(), null).flatMap(HomeTranslator::toValidatedModel);
        return withLoading(observable);
    }

    private static ObservableSource<HomeUiModel.TicketValidated> toValidatedModel(Ticket validation) {
        return Observable.just(new HomeUiModel.TicketValidated(validation));
    }

    public Observable<HomeUiModel> handleProductsAction(Observable<HomeAction.ProductsRequestAction> actions) {
        // Each request is wrapped in its own loading models: OnLoading(true) before the fetch and
        // OnLoading(false) once that fetch completes.
        return actions.flatMap(action -> onProductsAction(this, action));
    }

    private ObservableSource<? extends HomeUiModel> onProductsAction(HomeTranslator translator, HomeAction.ProductsRequestAction it) {
        return withLoading(translator.fetchProducts());
    }

    /**
     * Uses the network id from AppConfig; each list the repository emits becomes one
     * ProductsLoaded.
     */
    public Observable<HomeUiModel> fetchProducts() {
        return getTicketRepository().getProductTypes(AppConfig.getNetworkIdString()).flatMap(HomeTranslator::toProductsModel);
    }

    private static ObservableSource<HomeUiModel.ProductsLoaded> toProductsModel(List it) {
        return Observable.just(new HomeUiModel.ProductsLoaded(it));
    }

    /**
     * Brackets o with OnLoading(true) first and OnLoading(false) after o completes; if o errors,
     * the closing model is not emitted.
     */
    public Observable<HomeUiModel> withLoading(Observable<HomeUiModel> o) {
        Observable<HomeUiModel> observable = o.startWith(new HomeUiModel.OnLoading(true));
        return observable.concatWith(Observable.just(new HomeUiModel.OnLoading(false)));
    }

    @Override
    public void inject(AppComponent component) {
        component.injectHome(this);
    }

    public Config getTicketRepository() {
        return ticketRepository;
    }

    /**
     * Each map the grouped query emits becomes one WalletLoaded via mapCache.
     */
    public Observable<HomeUiModel> fetchCache() {
        return getTicketRepository().getTicketsByGroup(AppConfig.getNetworkIdString()).map(HomeTranslator::mapCache);
    }

    /**
     * Each of the three lists falls back to CollectionsKt.emptyList() when its key is missing or mapped to null.
     * The casts are unchecked, so a value of the wrong type fails only when its elements are read.
     */
    private static HomeUiModel mapCache(HashMap map) {
        @SuppressWarnings("unchecked") List<Ticket> toUse = (List<Ticket>) map.get("toUse");
        if (toUse == null)
            toUse = CollectionsKt.emptyList();
        @SuppressWarnings("unchecked") List<Ticket> inUse = (List<Ticket>) map.get("inUse");
        if (inUse == null)
            inUse = CollectionsKt.emptyList();
        @SuppressWarnings("unchecked") List<Ticket> expired = (List<Ticket>) map.get("expired");
        if (expired == null)
            expired = CollectionsKt.emptyList();
        return new HomeUiModel.WalletLoaded(toUse, inUse, expired);
    }

    public Observable<HomeUiModel> fetchWallet() {
        return (getTicketRepository().getTicketsForPeriod(AppConfig.getNetworkIdString()).map(HomeTranslator::mapWallet));
    }

    /**
     * Applies the same key-by-key fallback as mapCache to the period query's result, so a missing
     * key gives an empty list rather than a failure.
     */
    private static HomeUiModel mapWallet(HashMap map) {
        @SuppressWarnings("unchecked") List<Ticket> toUse = (List<Ticket>) map.get("toUse");
        if (toUse == null)
            toUse = CollectionsKt.emptyList();
        @SuppressWarnings("unchecked") List<Ticket> inUse = (List<Ticket>) map.get("inUse");
        if (inUse == null)
            inUse = CollectionsKt.emptyList();
        @SuppressWarnings("unchecked") List<Ticket> expired = (List<Ticket>) map.get("expired");
        if (expired == null)
            expired = CollectionsKt.emptyList();
        return new HomeUiModel.WalletLoaded(toUse, inUse, expired);
    }
}
