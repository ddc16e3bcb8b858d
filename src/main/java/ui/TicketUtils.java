package ui;

import fr.torrolix.ticket.common.model.Ticket;
import fr.torrolix.ticket.common.model.TicketExtensionKt;
import fr.torrolix.ticket.common.model.TicketInfo;

import java.util.Date;
import java.util.TimeZone;

import kotlin.jvm.internal.Intrinsics;

public final class TicketUtils {

    /**
     * Falls back to the device zone when the ticket info or its zone string is missing.
     */
    public static final TimeZone getTimeZone(Ticket ticket) {
        TicketInfo ticketInfo;
        String timeZone;
        Intrinsics.checkNotNullParameter(ticket, "$this$getTimeZone");
        if ((ticketInfo = ticket.getTicketInfo()) == null || (timeZone = ticketInfo.getTimeZone()) == null) {
            TimeZone defaultTimeZone = TimeZone.getDefault();
            Intrinsics.checkNotNullExpressionValue(defaultTimeZone, "TimeZone.getDefault()");
            return defaultTimeZone;
        }
        // Mask 1 makes the device zone the fallback, so an empty zone string resolves to it.
        TimeZone timeZoneOrDefault = DateFormatUtils.timeZoneOrDefault$default(timeZone, null, 1, null);
        return timeZoneOrDefault != null ? timeZoneOrDefault : TimeZone.getDefault();
    }

    /**
     * Null counts as having connections left. Only exactly 0 gives false; negative values give
     * true.
     */
    public static final boolean hasRemainingConnections(Ticket ticket) {
        Intrinsics.checkNotNullParameter(ticket, "$this$hasRemainingConnections");
        if (ticket.getRemainingConnections() == null) {
            return true;
        }
        Integer remainingConnections = ticket.getRemainingConnections();
        return remainingConnections == null || remainingConnections.intValue() != 0;
    }

    /**
     * Null counts as having punches left. Only exactly 0 gives false; negative values give true.
     */
    public static final boolean hasRemainingPunches(Ticket ticket) {
        Intrinsics.checkNotNullParameter(ticket, "$this$hasRemainingPunches");
        if (ticket.getRemainingPunches() == null) {
            return true;
        }
        Integer remainingPunches = ticket.getRemainingPunches();
        return remainingPunches == null || remainingPunches.intValue() != 0;
    }

    /**
     * True when the end date parses and is strictly later than 24 hours ago, which includes end
     * dates still in the future. A missing or unparseable date gives false.
     */
    public static final boolean isValidationExpiredInLast24h(Ticket ticket) {
        Intrinsics.checkNotNullParameter(ticket, "$this$isValidationExpiredInLast24h");
        boolean expired = true;
        // 86,400,000 ms is 24 hours.
        long time = new Date().getTime() - ((long) 86400000);
        TicketInfo ticketInfo = ticket.getTicketInfo();
        String validationEndDate = ticketInfo != null ? ticketInfo.getValidationEndDate() : null;
        if (validationEndDate == null) {
            return false;
        }
        Date parseDate = TicketExtensionKt.parseDate$default(validationEndDate, null, 1, null);
        if (parseDate == null) {
            return false;
        }
        if (!parseDate.after(new Date(time))) {
            expired = false;
        }
        return expired;
    }

    /**
     * Whether the ticket may be punched again: it is not past its end date and has a punch left
     * (a null count counts as one left). The wallet keeps such a ticket in use, with its validate
     * button, after its validation window is over.
     */
    public static final boolean canValidate(Ticket ticket) {
        Intrinsics.checkNotNullParameter(ticket, "$this$canValidate");
        return !TicketExtensionKt.isExpired(ticket) && hasRemainingPunches(ticket);
    }

    /**
     * Whether a validation now would be a change (a connection inside the validation window, which
     * uses no punch): the window is still open and connections are left.
     */
    public static final boolean isChangeValidation(Ticket ticket) {
        Intrinsics.checkNotNullParameter(ticket, "$this$isChangeValidation");
        return !TicketExtensionKt.isValidationExpired(ticket) && hasRemainingConnections(ticket);
    }
}
