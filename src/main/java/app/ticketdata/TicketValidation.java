package app.ticketdata;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * A wallet ticket as the ticket presentation screen takes it in its "json" extra
 * (ticket.home.TicketMapper.toValidationJson builds it and Gson writes it; the screen reads the
 * JSON back as a Ticket2). Dates are epoch seconds as strings, in the zone named by timeZone.
 * The names that Ticket2 also reads (token, startDate, endDate, expirationDate) are written as
 * Ticket2 names them.
 */
public final class TicketValidation {
    private final String fleetId;
    private final String validationStartDate;
    /**
     * Written as "expirationDate", so Ticket2 reads it as its expiration date, where
     * TicketDates.isValid ends validity.
     */
    @SerializedName("expirationDate")
    private final String validationEndDate;
    private final String networkId;
    private final java.util.List<String> colors;
    private final String signature;
    private final String timeZone;
    private final String ticketId;
    private final String userId;
    /** The validation token, or the ticket token when the ticket has none. */
    @SerializedName("token")
    private final String token;
    /**
     * Written as "startDate": this is Ticket2's start date, the inclusive lower bound of
     * TicketDates.isValid. validationStartDate keeps its own name, which Ticket2 does not read.
     */
    @SerializedName("startDate")
    private final String ticketStartDate;
    private final String remainingPunches;
    /**
     * Written as "endDate". TicketDates.isValid does not use this date.
     */
    @SerializedName("endDate")
    private final String ticketEndDate;
    private final String productName;
    private final String productId;

    /**
     * The argument list of the Kotlin data class's defaults constructor (a mask and a marker
     * last). The arguments its one caller always passes as null (positions 1, 5, 7, 8, 9, 12, 15,
     * 20 and 23 to 25) have no known meaning and are not kept; the mask only selects defaults
     * for those, so it is not read either.
     */
    public TicketValidation(
            String fleetId,
            Object unknown1,
            String validationStartDate,
            String validationEndDate,
            String networkId,
            Object unknown5,
            java.util.List<String> colors,
            Object unknown7,
            Object unknown8,
            Object unknown9,
            String signature,
            String timeZone,
            Object unknown12,
            String ticketId,
            String userId,
            Object unknown15,
            String token,
            String ticketStartDate,
            String remainingPunches,
            String ticketEndDate,
            Object unknown20,
            String productName,
            String productId,
            Object unknown23,
            Object unknown24,
            Object unknown25,
            int mask,
            DefaultConstructorMarker marker) {
        // The unknown arguments, the mask and the marker are dropped. Each kept field takes its
        // argument as given, null included, since no defaults are applied.
        this.fleetId = fleetId;
        this.validationStartDate = validationStartDate;
        this.validationEndDate = validationEndDate;
        this.networkId = networkId;
        this.colors = colors;
        this.signature = signature;
        this.timeZone = timeZone;
        this.ticketId = ticketId;
        this.userId = userId;
        this.token = token;
        this.ticketStartDate = ticketStartDate;
        this.remainingPunches = remainingPunches;
        this.ticketEndDate = ticketEndDate;
        this.productName = productName;
        this.productId = productId;
    }
}
