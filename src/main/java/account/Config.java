package account;

import com.google.android.gms.maps.model.LatLng;

import fr.torrolix.ticket.common.model.Ticket;
import fr.torrolix.ticket.common.model.products.ProductType;
import fr.torrolix.ticket.service.model.History;
import fr.torrolix.ticket.service.model.VoucherResponse;

import java.io.InputStream;
import java.util.HashMap;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.Single;

/**
 * Ticket, product and history calls. activateTicket takes the tag's location and id along with the
 * ticket.
 */
public interface Config{
    Observable<Ticket> activateTicket(Ticket ticket, LatLng tagLocation, String tagId);

    Observable<Ticket> setTicketLocation(Ticket ticket, LatLng location);

    Observable<List<ProductType>> getProductTypes(String networkId);

    /**
     * Returns Single rather than Observable, unlike the other calls.
     */
    Single<Boolean> isAvailable();

    Observable<List<History>> getHistory();

    Observable<HashMap<String, List<Ticket>>> getTicketsByGroup(String status);

    Observable<HashMap<String, List<Ticket>>> getTicketsForPeriod(String orderId);

    Observable<InputStream> getPrintOrder(String orderNumber);

     Observable<VoucherResponse> redeemVoucher(String code);

    /**
     * Validates (punches) with a scanned QR token: the first ticket to use of the network whose
     * validation type matches is punched, the token going as the QR code.
     */
    Observable<Ticket> validate(String token, String networkId, String validationType);
}
