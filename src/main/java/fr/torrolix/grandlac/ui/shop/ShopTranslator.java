/*
 * Turns GetProducts actions into shop states. When the trip filter is on, each action loads
 * origin-destination products for the stations held in ItinerationStore; otherwise it loads the
 * network's product types. Each product emission then fetches the network config, stores it in
 * OrderSession and emits Success, all wrapped in OnLoading states. Failures inside an action
 * become states, so that action's error does not end the action stream.
 */
package fr.torrolix.grandlac.ui.shop;

import auth.CoreClient;

import app.di.AppComponent;

import fr.torrolix.grandlac.ui.base.BaseTranslator;
import fr.torrolix.ticket.common.model.origindestination.ODStation;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import itinerary.ItinerationStore;

import java.util.List;

import javax.inject.Inject;

import logging.Logger;

import account.Config;
import account.Store;

import app.session.AppConfig;
import app.session.OrderSession;

import shop.ShopAction;
import shop.ShopState;

/**
 * The [ShopTranslator] class implements the business logic of the shop feature.
 *
 * @see ShopAction
 * @see ShopState
 * @see BaseTranslator
 */
public final class ShopTranslator extends BaseTranslator<ShopAction, ShopState> {

    /**
     * Supplies getProductTypes for the path without the trip filter.
     */
    @Inject
    public Config ticketRepository;

    /**
     * Supplies getOdProducts for the trip-filtered path.
     */
    @Inject
    public Store odRepository;

    @Override
    public void inject(AppComponent component) {
        // Fills both repository fields; until this runs the getters return null.
        component.injectShop(this);
    }

    @Override
    public Observable<ShopState> translate(Observable<ShopAction> actions) {
        // Per-action errors are already mapped inside getProducts; this covers failures outside
        // them, after which the stream completes.
        return Observable.mergeArray(
                getProducts(actions.ofType(ShopAction.GetProducts.class))
        ).onErrorReturn(new ShopErrorMapper<>());
    }

    public final Observable<ShopState> getProducts(Observable<ShopAction.GetProducts> actions) {
        // Each GetProducts starts its own request, and flatMap does not cancel earlier ones, so
        // overlapping requests can interleave their states.
        return actions.flatMap(it -> {
            Observable observable;
            if (AppConfig.isTripFilterEnabled()) {
                // A code stays null when its station is missing, which sends the action to the
                // Empty branch below.
                String departureCode = null;
                String arrivalCode = null;
                ODStation departureStation = ItinerationStore.INSTANCE.getDeparture();
                if (departureStation != null) {
                    departureCode = departureStation.getCode();
                }
                ODStation arrivalStation = ItinerationStore.INSTANCE.getArrival();
                if (arrivalStation != null) {
                    arrivalCode = arrivalStation.getCode();
                }
                if (departureCode != null && arrivalCode != null) {
                    observable = getOdRepository().getOdProducts(AppConfig.getNetworkIdString(), departureCode, arrivalCode);
                } else {
                    // Emits one Empty state directly, with no loading states and no network config
                    // fetch.
                    return Observable.just(new ShopState.Empty("Departure/Arrival not found!"));
                }
            } else {
                observable = getTicketRepository().getProductTypes(AppConfig.getNetworkIdString());
            }
            // The product request runs on the IO scheduler, and the flatMap below is called on the
            // main thread.
            observable = observable
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());

            // Integer.parseInt throws on a non-numeric network id string, and that error reaches
            // ShopErrorMapper at the end of this chain.
            Observable<ShopState> stateObservable = observable.flatMap(productTypes ->
                    CoreClient.INSTANCE.getNetworkConfig(Integer.parseInt(AppConfig.getNetworkIdString()))
                            .flatMapObservable(networkConfig -> {
                                // The config is stored before Success is emitted, so it is already
                                // set when Success arrives.
                                OrderSession.setNetworkConfig(networkConfig.getBody());
                                return Observable.<ShopState>just(new ShopState.Success((List) productTypes));
                            }).onErrorReturn(error -> {
                                Logger.logError(error);
                                return new ShopState.Empty(null);
                            })
            );
            // Mapping errors before addLoading means OnLoading(false) still follows an error
            // state; a good run emits OnLoading(true), Success(list), OnLoading(false).
            return addLoading(stateObservable.onErrorReturn(new ShopErrorMapper<>()));
        });
    }

    /**
     * Emits a loading state before the given states and a loaded state after them.
     */
    public final Observable<ShopState> addLoading(Observable<ShopState> observable) {
        return observable
                .startWith(new ShopState.OnLoading(true))
                .concatWith(Observable.just(new ShopState.OnLoading(false)));
    }

    public final Store getOdRepository() {
        return odRepository;
    }

    public final Config getTicketRepository() {
        return ticketRepository;
    }
}
