/*
 * Turns itinerary screen actions into UI models. The action stream is split by action type, each
 * part fetches stations or products from the injected store for the configured network, and the
 * results are merged into one stream. Each request is framed by OnLoading(true) and
 * OnLoading(false). inject must run before translate is subscribed, because every fetch goes
 * through getOdRepository, which throws while the store field is unset. Product failures become
 * OnError for that request only; other failures reach the merged stream's ErrorMapper.
 */
package fr.torrolix.grandlac.ui.itineration;

import app.di.AppComponent;
import app.session.AppConfig;

import itinerary.ItinerationAction;
import itinerary.ItinerationUIModel;

import fr.torrolix.grandlac.ui.base.BaseTranslator;
import fr.torrolix.ticket.common.model.origindestination.ODStation;
import fr.torrolix.ticket.common.model.products.ProductType;

import kotlin.jvm.internal.Intrinsics;

import account.Store;

import io.reactivex.Observable;

import java.util.List;

public final class ItinerationTranslator extends BaseTranslator<ItinerationAction, ItinerationUIModel> {

    /**
     * Set by appComponent.injectItineration and read through getOdRepository, so an unset value
     * fails with an exception that names the field.
     */
    public Store odRepository;

    /**
     * Used only by onProductEvents, where the error stays inside one request instead of ending the
     * merged stream.
     */
    public static final ItinerationUIModel mapError(Throwable throwable) {
        return new ItinerationUIModel.OnError(throwable);
    }

    @Override
    public void inject(AppComponent appComponent) {
        appComponent.injectItineration(this);
    }

    @Override
    public Observable<ItinerationUIModel> translate(Observable<ItinerationAction> uiActions) {
        Observable<ItinerationUIModel> mergeArray = Observable.mergeArray(
                onDepartureEvents(uiActions.ofType(ItinerationAction.DeparturesRequested.class)),
                onRefreshDepartureEvents(uiActions.ofType(ItinerationAction.RefreshDepartures.class)),
                onArrivalEvents(uiActions.ofType(ItinerationAction.ArrivalsRequested.class)),
                onProductEvents(uiActions.ofType(ItinerationAction.ProductsRequested.class))
        );
        // onErrorReturn replaces the rest of the merged stream with one ErrorMessage and then
        // completes. A departure, refresh or arrival failure therefore stops all four handlers,
        // while product failures are already caught inside onProductEvents.
        return mergeArray.onErrorReturn(new ErrorMapper<>());
    }

    public final Observable<ItinerationUIModel> onDepartureEvents(Observable<ItinerationAction.DeparturesRequested> uiActions) {
        // flatMap runs requests concurrently, so two quick DeparturesRequested actions can
        // interleave their loading and Departures items. A failed request never reaches
        // concatWith, so OnLoading(false) is not emitted for it.
        Observable<ItinerationUIModel> loading = uiActions.flatMap(
                it -> requestDepartures()
                        .flatMap(departures -> Observable.<ItinerationUIModel>just(new ItinerationUIModel.Departures(departures)))
                        .startWith(new ItinerationUIModel.OnLoading(true))
                        .concatWith(Observable.just(new ItinerationUIModel.OnLoading(false)))
        );
        return loading;
    }

    public final Observable<List<ODStation>> requestDepartures() {
        return getOdRepository().getOdDepartures(AppConfig.getNetworkIdString());
    }

    public final Observable<ItinerationUIModel> onArrivalEvents(Observable<ItinerationAction.ArrivalsRequested> uiActions) {
        // The code of the chosen departure station selects which arrivals the store returns.
        Observable<ItinerationUIModel> loading = uiActions.flatMap(
                it -> requestArrivals(it.getDeparture().getCode())
                        .flatMap(arrivals -> Observable.<ItinerationUIModel>just(new ItinerationUIModel.Arrivals(arrivals)))
                        .startWith(
                                new ItinerationUIModel.OnLoading(true)
                        )
                        .concatWith(Observable.just(new ItinerationUIModel.OnLoading(false)))
        );
        return loading;
    }

    public final Observable<List<ODStation>> requestArrivals(String departureId) {
        return getOdRepository()
                .getOdArrivals(AppConfig.getNetworkIdString(), departureId);
    }

    public final Observable<ItinerationUIModel> onRefreshDepartureEvents(Observable<ItinerationAction.RefreshDepartures> uiActions) {
        // Emits the same sequence as onDepartureEvents, for example OnLoading(true),
        // Departures(list), OnLoading(false), each time a RefreshDepartures action arrives.
        Observable<ItinerationUIModel> loading = uiActions.flatMap(
                it -> requestDepartures().flatMap(departures -> Observable.<ItinerationUIModel>just(new ItinerationUIModel.Departures(departures)))
                        .startWith(
                                new ItinerationUIModel.OnLoading(true)
                        )
                        .concatWith(Observable.just(new ItinerationUIModel.OnLoading(false)))
        );
        return loading;
    }

    /**
     * Throws UninitializedPropertyAccessException naming odRepository when inject has not set it,
     * instead of returning null.
     */
    public final Store getOdRepository() {
        Store store = this.odRepository;
        if (store == null) {
            Intrinsics.throwUninitializedPropertyAccessException("odRepository");
        }
        return store;
    }

    public final Observable<List<ProductType>> getProducts(String departureCode, String arrivalCode) {
        return getOdRepository()
                .getOdProducts(AppConfig.getNetworkIdString(), departureCode, arrivalCode);
    }

    public final Observable<ItinerationUIModel> onProductEvents(Observable<ItinerationAction.ProductsRequested> uiActions) {
        // onErrorReturn sits after concatWith. A successful request emits OnLoading(true),
        // Products(list), OnLoading(false). A failed one emits OnLoading(true) then
        // OnError(throwable) and ends only that request, leaving the merged stream alive.
        Observable<ItinerationUIModel> loading = uiActions.flatMap(
                it -> getProducts(it.getDeparture().getCode(),
                        it.getArrival().getCode())
                        .flatMap(
                                products -> Observable.<ItinerationUIModel>just(new ItinerationUIModel.Products(products))
                        )
                        .startWith(
                                new ItinerationUIModel.OnLoading(true)
                        )
                        .concatWith(Observable.just(new ItinerationUIModel.OnLoading(false)))
                        .onErrorReturn(
                                throwable -> mapError(throwable)
                        )
        );
        return loading;
    }
}
