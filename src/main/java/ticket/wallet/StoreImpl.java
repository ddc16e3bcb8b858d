package ticket.wallet;

import fr.torrolix.ticket.common.model.origindestination.ODStation;
import fr.torrolix.ticket.common.model.products.ProductType;

import gf.d_2;

import java.util.List;

import account.Store;

import td.e_2;

import auth.TorrolixPassShop;

/**
 * Stateless singleton. Every call forwards its arguments unchanged to TorrolixPassShop.INSTANCE, so
 * any ordering or filtering of stations and products comes from the shop.
 */
public final class StoreImpl implements Store {
    public static final StoreImpl INSTANCE = new StoreImpl();

    @Override
    public e_2<List<ODStation>> getOdArrivals(String networkId, String departureId) {
        d_2.awf(networkId, "networkId");
        d_2.awf(departureId, "departureId");
        e_2 result = TorrolixPassShop.INSTANCE.getOdArrivals(networkId, departureId).h(list -> mapArrivals(list)).p();
        d_2.awe(result, "TorrolixPassShop.getOdArri…\n        }.toObservable()");
        return result;
    }

    @Override
    public e_2<List<ODStation>> getOdDepartures(String networkId) {
        d_2.awf(networkId, "networkId");
        e_2 result = TorrolixPassShop.INSTANCE.getOdDepartures(networkId).h(list -> mapDepartures(list)).p();
        d_2.awe(result, "TorrolixPassShop.getOdDepa…\n        }.toObservable()");
        return result;
    }

    @Override
    public e_2<List<ProductType>> getOdProducts(String networkId, String departureId, String arrivalId) {
        d_2.awf(networkId, "networkId");
        d_2.awf(departureId, "departureId");
        d_2.awf(arrivalId, "arrivalId");
        e_2 result = TorrolixPassShop.INSTANCE.getOdProducts(networkId, departureId, arrivalId).h(list -> mapProducts(list)).p();
        d_2.awe(result, "TorrolixPassShop.getOdProd…\n        }.toObservable()");
        return result;
    }

    // Mapping step that only checks the list is non-null.
    public static final List mapArrivals(List it) {
        d_2.awf(it, "it");
        return it;
    }

    /**
     * Returns the same list instance it was given, so callers see exactly what the shop produced,
     * including an empty list.
     */
    public static final List mapDepartures(List it) {
        d_2.awf(it, "it");
        return it;
    }

    /**
     * Same pass-through as the other mappers: no copy, no filtering, and an empty product list
     * stays empty.
     */
    public static final List mapProducts(List it) {
        d_2.awf(it, "it");
        return it;
    }
}
