package converter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import fr.torrolix.ticket.common.model.TicketInfo;
import fr.torrolix.ticket.common.model.origindestination.ODPaidTrip;
import fr.torrolix.ticket.common.model.products.Product;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Column converters of the ap_ticket table (TicketDaoImpl): the object-valued fields of model.Ticket
 * are stored as Gson JSON text. A null value is stored as NULL and NULL reads back as null.
 */
public final class TicketConverters {

    private static final Type STRING_LIST = new TypeToken<List<String>>() { }.getType();

    private final Gson gson = new Gson();

    public String productToString(Product product) {
        return product == null ? null : gson.toJson(product);
    }

    public Product stringToProduct(String json) {
        return json == null ? null : gson.fromJson(json, Product.class);
    }

    public String ticketInfoToString(TicketInfo ticketInfo) {
        return ticketInfo == null ? null : gson.toJson(ticketInfo);
    }

    public TicketInfo stringToTicketInfo(String json) {
        return json == null ? null : gson.fromJson(json, TicketInfo.class);
    }

    public String listToString(List<String> list) {
        return list == null ? null : gson.toJson(list, STRING_LIST);
    }

    public List<String> stringToList(String json) {
        return json == null ? null : gson.fromJson(json, STRING_LIST);
    }

    public String odPaidTripToString(ODPaidTrip odPaidTrip) {
        return odPaidTrip == null ? null : gson.toJson(odPaidTrip);
    }

    public ODPaidTrip stringToOdPaidTrip(String json) {
        return json == null ? null : gson.fromJson(json, ODPaidTrip.class);
    }
}
