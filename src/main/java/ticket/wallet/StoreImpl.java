/*
 * Supplies origin-destination data for a network through PassShop. Departure stations come from
 * the network alone, arrivals need a departure id, and product types need both ends. Each result
 * passes through a null-checking map helper before being converted to an Observable, so a null
 * list from the shop ends the stream with an error.
 */
package ticket.wallet;

import fr.torrolix.ticket.common.model.origindestination.ODStation;
import fr.torrolix.ticket.common.model.products.ProductType;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import account.Store;

import io.reactivex.Observable;

import auth.PassShop;

/**
 * Stateless singleton. Every call forwards its arguments unchanged to TorrolixPassShop.INSTANCE, so
 * any ordering or filtering of stations and products comes from the shop.
 */
public final class StoreImpl implements Store {
    public static final StoreImpl INSTANCE = new StoreImpl();

    @Override
    public Observable<List<ODStation>> getOdArrivals(String networkId, String departureId) {
        Intrinsics.checkNotNullParameter(networkId, "networkId");
        Intrinsics.checkNotNullParameter(departureId, "departureId");
        // A null list makes mapArrivals throw NullPointerException, which ends the stream with
        // that error. Any non-null list, including an empty one, is emitted unchanged.
        Observable result = PassShop.INSTANCE.getOdArrivals(networkId, departureId).map(list -> mapArrivals(list)).toObservable();
        Intrinsics.checkNotNullExpressionValue(result, "TorrolixPassShop.getOdArri…\n        }.toObservable()");
        return result;
    }

    @Override
    public Observable<List<ODStation>> getOdDepartures(String networkId) {
        Intrinsics.checkNotNullParameter(networkId, "networkId");
        // Only the network id is required. The list is passed on unchanged by mapDepartures.
        Observable result = PassShop.INSTANCE.getOdDepartures(networkId).map(list -> mapDepartures(list)).toObservable();
        Intrinsics.checkNotNullExpressionValue(result, "TorrolixPassShop.getOdDepa…\n        }.toObservable()");
        return result;
    }

    @Override
    public Observable<List<ProductType>> getOdProducts(String networkId, String departureId, String arrivalId) {
        Intrinsics.checkNotNullParameter(networkId, "networkId");
        Intrinsics.checkNotNullParameter(departureId, "departureId");
        Intrinsics.checkNotNullParameter(arrivalId, "arrivalId");
        // All three ids must be non-null before the shop is queried. The product list is passed on
        // unchanged by mapProducts.
        Observable result = PassShop.INSTANCE.getOdProducts(networkId, departureId, arrivalId).map(list -> mapProducts(list)).toObservable();
        Intrinsics.checkNotNullExpressionValue(result, "TorrolixPassShop.getOdProd…\n        }.toObservable()");
        return result;
    }

    // Mapping step that only checks the list is non-null.
    public static final List mapArrivals(List it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return it;
    }

    /**
     * Same pass-through as mapArrivals, used by getOdDepartures.
     */
    public static final List mapDepartures(List it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return it;
    }

    /**
     * Same pass-through, used by getOdProducts. It returns its argument unchanged.
     */
    public static final List mapProducts(List it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return it;
    }
}
