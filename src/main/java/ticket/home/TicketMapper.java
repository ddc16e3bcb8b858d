/*
 * Converts tickets between the legacy TorrolixTicket model, the common Ticket model and a
 * TicketValidation payload written as JSON. toTicket copies the legacy fields, falling back to a
 * comma-separated string for colors and parsing remaining punches from text. toValidationJson
 * calls toTicketValidation, which picks a time zone and a user token and turns each date into
 * epoch seconds through toEpochSeconds before Gson serializes the result.
 */
package ticket.home;

import app.util3.DateUtilsKt;

import com.google.gson.Gson;

import fr.torrolix.grandlac.legacy.model.TorrolixTicket;
import fr.torrolix.ticket.common.model.Ticket;
import fr.torrolix.ticket.common.model.TicketInfo;
import fr.torrolix.ticket.common.model.products.Product;

import kotlin.jvm.internal.Intrinsics;

import app.ticketdata.TicketValidation;

import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import kotlin.text.StringsKt;

public final class TicketMapper {

    public static final TicketMapper INSTANCE = new TicketMapper();

    /**
     * Returns an empty string when isoDate is null or when DateUtilsKt.parseIsoDate gives null. A
     * null zone id passes a null zone to the parser.
     */
    public final String toEpochSeconds(String isoDate, String timeZoneId) {
        String str = "";
        if (isoDate != null) {
            Date date = DateUtilsKt.parseIsoDate(isoDate, timeZoneId == null ? null : TimeZone.getTimeZone(timeZoneId));
            if (date != null) {
                // Milliseconds are divided by 1000 with truncation, so 1700000000999 ms gives
                // "1700000000".
                str = String.valueOf(date.getTime() / 1000);
            }
        }
        return str;
    }

    public final Ticket toTicket(TorrolixTicket ticket) {
        Intrinsics.checkNotNullParameter(ticket, "ticket");
        // Each field falls to null on its own when the legacy ticket has no ticket info.
        TicketInfo ticketInfo = new TicketInfo(
                ticket.getTicketInfo() == null ? null : ticket.getTicketInfo().getEndDate(),
                ticket.getTicketInfo() == null ? null : ticket.getTicketInfo().getFleetId(),
                ticket.getTicketInfo() == null ? null : ticket.getTicketInfo().getStartDate(),
                ticket.getTicketInfo() == null ? null : ticket.getTicketInfo().getTicketEndDate(),
                ticket.getTicketInfo() == null ? null : ticket.getTicketInfo().getTicketStartDate(),
                ticket.getTicketInfo() == null ? null : ticket.getTicketInfo().getTimezone()
        );
        List<String> colors = ticket.getColors();
        // Colors come from the string only when the list is null or empty. Empty parts are kept,
        // so "red,,blue" splits into red, an empty string and blue.
        if (colors == null || colors.isEmpty()) {
            try {
                String colorString = ticket.getmColorString();
                // A null color string throws here and is caught, leaving colors null or empty.
                Intrinsics.checkNotNullExpressionValue(colorString, "ticket.getmColorString()");
                colors = StringsKt.split(colorString, new char[]{','}, false, 0);
            } catch (Exception e) {
                // keep the colors read from the ticket
            }
        }
        Integer remaining = null;
        try {
            String punches = ticket.getRemainingPunches();
            if (punches != null) {
                // "12" gives 12. Text such as "12a" throws NumberFormatException, which is caught
                // below and leaves remaining null.
                remaining = Integer.parseInt(punches);
            }
        } catch (Exception e) {
            // remaining punches stay unknown when not a number
        }
        String ticketId = ticket.getTicketId();
        // Unlike colors and punches, a null ticket id is not caught and stops the mapping.
        Intrinsics.checkNotNullExpressionValue(ticketId, "ticketId");

        // The ticket token goes into two positions of the Ticket constructor.
        return new Ticket(1,
                ticket.getNetworkBackgroundPictrue(),
                colors,
                null,
                ticket.getNetworkId(),
                ticket.getImageValidTicket(),
                null,
                ticket.getPhotoMandatory(),
                new Product(ticket.getProductId(),
                        ticket.getmTitleOfTicket(),
                        ticket.getPhotoMandatory(), null, null, null, null, null, null, null),
                remaining,
                null, ticket.getSignature(),
                ticketId,
                null,
                null,
                null,
                null,
                ticketInfo, ticket.getTicketToken(),
                ticket.getUserId(),
                ticket.getUserPhoto(),
                ticket.getTicketToken(),
                null,
                false, null, null,
                null, 63029248, null);
    }

    public final TicketValidation toTicketValidation(Ticket ticket) {
        TicketInfo info = ticket.getTicketInfo();
        String timeZone = info != null ? info.getTimeZone() : null;
        // With no ticket info or no zone, the default zone id is used. That same id is written
        // into the payload and applied to every date.
        String id = timeZone == null ? java.util.TimeZone.getDefault().getID() : timeZone;
        CharSequence validationToken = ticket.getValidationToken();
        // An empty or null validation token falls back to the ticket token. For example, a
        // validation token "" with a ticket token "tok" gives "tok".
        String user = validationToken == null || validationToken.length() == 0 ? ticket.getTicketToken() : ticket.getValidationToken();
        // A missing date becomes an empty string through toEpochSeconds, while a missing fleet id,
        // punch count or product field becomes null.
        return new TicketValidation(
                ticket.getTicketInfo() != null ? ticket.getTicketInfo().getFleetId() : null,
                null,
                toEpochSeconds(ticket.getTicketInfo() != null ? ticket.getTicketInfo().getValidationStartDate() : null, id),
                toEpochSeconds(ticket.getTicketInfo() != null ? ticket.getTicketInfo().getValidationEndDate() : null, id),
                ticket.getNetworkId(),
                null,
                ticket.getColors(),
                null,
                null,
                null,
                ticket.getSignature(),
                id,
                null,
                ticket.getTicketId(),
                ticket.getUserId(),
                null,
                user,
                toEpochSeconds(ticket.getTicketInfo() != null ? ticket.getTicketInfo().getTicketStartDate() : null, id),
                ticket.getRemainingPunches() != null ? ticket.getRemainingPunches().toString() : null,
                toEpochSeconds(ticket.getTicketInfo() != null ? ticket.getTicketInfo().getTicketEndDate() : null, id),
                null,
                ticket.getProduct() != null ? ticket.getProduct().getProductName() : null,
                ticket.getProduct() != null && ticket.getProduct().getProductId() != null ? ticket.getProduct().getProductId().toString() : null,
                null,
                null,
                null,
                50331648,
                null
        );
    }

    public final String toValidationJson(Ticket ticket) {
        // toTicketValidation has no null check of its own, so this is where a null ticket is
        // rejected.
        Intrinsics.checkNotNullParameter(ticket, "ticket");
        TicketValidation validation = toTicketValidation(ticket);
        String json = new Gson().toJson(validation);
        Intrinsics.checkNotNullExpressionValue(json, "Gson().toJson(validation)");
        return json;
    }
}
