package account;

import com.google.android.gms.maps.model.LatLng;

import fr.torrolix.ticket.common.model.Ticket;
import fr.torrolix.ticket.common.model.products.ProductType;
import fr.torrolix.ticket.service.model.History;
import fr.torrolix.ticket.service.model.VoucherResponse;

import java.io.InputStream;
import java.util.HashMap;
import java.util.List;

import td.e_2;
import td.l_2;

/**
 * Ticket, product and history calls. activateTicket takes the tag's location and id along with the
 * ticket.
 */
public interface Config{
    e_2<Ticket> activateTicket(Ticket ticket, LatLng tagLocation, String tagId);

    e_2<Ticket> setTicketLocation(Ticket ticket, LatLng location);

    e_2<List<ProductType>> getProductTypes(String networkId);

    /**
     * Returns l_2 rather than e_2, unlike the other calls.
     */
    l_2<Boolean> isAvailable();

    e_2<List<History>> getHistory();

    e_2<HashMap<String, List<Ticket>>> getTicketsByGroup(String status);

    e_2<HashMap<String, List<Ticket>>> getTicketsForPeriod(String orderId);

    e_2<InputStream> getPrintOrder(String orderNumber);

     e_2<VoucherResponse> redeemVoucher(String code);
}
