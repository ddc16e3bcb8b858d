package ticket.home;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;

import org.junit.Test;

import app.ticketdata.Ticket2;
import fr.torrolix.ticket.common.model.Ticket;
import fr.torrolix.ticket.common.model.TicketInfo;
import fr.torrolix.ticket.common.model.products.Product;

import java.util.Arrays;

public class TicketMapperTest {

    /**
     * A wallet ticket without a validation token, shown through the "json" extra: the
     * presentation screen reads that JSON back as a Ticket2 and must get the ticket token and the
     * ticket's own dates (epoch seconds), with the validation's end as the expiration.
     */
    @Test
    public void validationJsonCarriesTheTicketTokenAndDatesThePresentationScreenReads() {
        // The asserted strings are epoch seconds of these dates: the fifth argument (00:00) gives
        // 1714521600, the fourth 1717199999, the first (11:00) 1714561200, which is 1714521600 +
        // 11 × 3600.
        TicketInfo info = new TicketInfo("2024-05-01T11:00:00+0000", "FLEET-1",
                "2024-05-01T10:00:00+0000", "2024-05-31T23:59:59+0000", "2024-05-01T00:00:00+0000", "UTC");
        Ticket ticket = new Ticket(1, null, Arrays.asList("#ff0000"), null, "NET-1", null, true, false,
                new Product(7, "Day pass", false, null, null, null, null, null, null, null),
                3, null, "SIG", "T-42", null, false, null, null, info, "TT-1", "U-9", null, null,
                null, false, null, null, null);

        String json = TicketMapper.INSTANCE.toValidationJson(ticket);
        Ticket2 shown = new Gson().fromJson(json, Ticket2.class);

        // The token read back is the ticket's "TT-1", not its "T-42" or "SIG".
        assertEquals("TT-1", shown.getToken());
        assertEquals("1714521600", shown.getStartDate());
        assertEquals("1717199999", shown.getEndDate());
        assertEquals("1714561200", shown.getExpirationDate());
    }
}
