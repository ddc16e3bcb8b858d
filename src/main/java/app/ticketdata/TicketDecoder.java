package app.ticketdata;

import com.google.gson.Gson;

/** Reads a Ticket2 from a validation token's JSON payload. */
public final class TicketDecoder {
    public static final TicketDecoder INSTANCE = new TicketDecoder();

    private TicketDecoder() {
    }

    /** Null for a null or unreadable payload. */
    public final Ticket2 decodeTicket(String payload) {
        if (payload == null) {
            return null;
        }
        try {
            // Malformed JSON throws a RuntimeException (JsonSyntaxException), which becomes null.
            // An empty payload also gives null.
            return new Gson().fromJson(payload, Ticket2.class);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
