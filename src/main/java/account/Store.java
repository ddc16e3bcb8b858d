package account;

import fr.torrolix.ticket.common.model.origindestination.ODStation;
import fr.torrolix.ticket.common.model.products.ProductType;

import java.util.List;

import td.e_2;

/**
 * Origin-destination lookups, each scoped to a network by networkId.
 */
public interface Store {
    e_2<List<ODStation>> getOdArrivals(String networkId, String productTypeId);

    e_2<List<ODStation>> getOdDepartures(String networkId);

    e_2<List<ProductType>> getOdProducts(String networkId, String stationId, String searchString);
}
