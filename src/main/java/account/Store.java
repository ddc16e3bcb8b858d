/*
 * Declares station and product lookups per network id: departures, arrivals for a product type,
 * and product types for a station and search string.
 */
package account;

import fr.torrolix.ticket.common.model.origindestination.ODStation;
import fr.torrolix.ticket.common.model.products.ProductType;

import java.util.List;

import io.reactivex.Observable;

public interface Store {
    Observable<List<ODStation>> getOdArrivals(String networkId, String productTypeId);

    Observable<List<ODStation>> getOdDepartures(String networkId);

    Observable<List<ProductType>> getOdProducts(String networkId, String stationId, String searchString);
}
