package fr.torrolix.ticket.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import fr.torrolix.ticket.common.http.model.ErrorCode;
import fr.torrolix.ticket.common.model.Ticket;
import fr.torrolix.ticket.common.model.origindestination.ODStation;
import fr.torrolix.ticket.service.model.ODStationResponse;
import fr.torrolix.ticket.service.model.WalletResponse;

import java.util.List;

import org.junit.Test;

/** Backend answers, as the server sends them, read by the app's own Gson setup into its models. */
public class BackendAnswerParsingTest {

    private final Gson gson = GsonProvider.INSTANCE.invoke();

    @Test
    public void walletAnswerFillsTheTicketLists() {
        String answer = "{\"status\":\"ok\",\"time\":1765600000,\"exectime\":0.01,\"response\":{\"wallet\":{"
                + "\"to_use\":{\"85\":[{\"ticketId\":\"t1\",\"product\":{\"productId\":7,\"productName\":\"Ticket 1 voyage\"},"
                + "\"ticketInfo\":{\"startDate\":\"2026-12-01T00:00:00+0100\",\"endDate\":\"2026-12-31T23:59:59+0100\"}}],"
                + "\"86\":[{\"ticketId\":\"t2\"}]},"
                + "\"in_use\":{\"85\":[{\"ticketId\":\"t3\"}]},"
                + "\"deleted\":{\"85\":[{\"ticketId\":\"t9\"}]}}}}";

        WalletResponse response = gson.fromJson(answer, WalletResponse.class);

        assertTrue(response.isSuccess());
        List<Ticket> toUse = response.getBody().getToUseTickets();
        assertEquals(2, toUse.size());
        Ticket first = toUse.get(0).getTicketId().equals("t1") ? toUse.get(0) : toUse.get(1);
        assertEquals("Ticket 1 voyage", first.getProduct().getProductName());
        assertEquals("2026-12-31T23:59:59+0100", first.getTicketInfo().getValidationEndDate());
        assertEquals("t3", response.getBody().getInUseTickets().get(0).getTicketId());
        assertEquals(List.of("t9"), response.getBody().getDeletedTicketIds());
    }

    @Test
    public void odStationsGoThroughTheAppDeserializers() {
        String answer = "{\"status\":\"ok\",\"response\":{\"stops\":[{\"stop_id\":\"S1\",\"stop_name\":\"Place Napoleon\"},"
                + "{\"stop_name\":\"Gare\"},\"broken\"]}}";

        List<ODStation> stations = gson.fromJson(answer, ODStationResponse.class).getBody().getStations();

        assertEquals("S1", stations.get(0).getStopId());
        assertEquals("Place Napoleon", stations.get(0).getStopName());
        // a missing key and a non-object element fall back to empty strings
        assertEquals("", stations.get(1).getStopId());
        assertEquals("Gare", stations.get(1).getStopName());
        assertEquals("", stations.get(2).getStopName());
    }

    @Test
    public void errorAnswerIsNotASuccessAndCarriesItsCode() {
        String answer = "{\"status\":\"ko\",\"response\":{\"code\":\"AUTHENTICATION_TOKEN_INVALID\","
                + "\"error\":{\"code\":\"AUTHENTICATION_TOKEN_INVALID\",\"message\":\"token invalid\"}}}";

        WalletResponse response = gson.fromJson(answer, WalletResponse.class);

        assertFalse(response.isSuccess());
        assertEquals(ErrorCode.AUTHENTICATION_TOKEN_INVALID, response.getBody().getCode());
    }

    @Test(expected = JsonSyntaxException.class)
    public void malformedAnswerIsRefused() {
        gson.fromJson("{\"status\":\"ok\",\"response\":{\"wallet\":[1,2", WalletResponse.class);
    }
}
