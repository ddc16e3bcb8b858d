package app.ticketdata;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Date helpers for Ticket2: parsing its date strings and the formats its screens show them in. */
public final class TicketDates {
    private TicketDates() {
    }

    /**
     * Epoch seconds as text (as ticket.home.TicketMapper writes the "json" extra and a validation
     * token's payload carries them), else ISO 8601 date-time; null for a null or unparsable string.
     */
    public static Date parseDate(String value) {
        if (value == null) {
            return null;
        }
        // Only digits, with an optional minus, are read as epoch seconds: "1700000000" becomes
        // 1700000000000 ms. Digits beyond Long's range make Long.parseLong throw, and only
        // ParseException is caught below.
        if (value.matches("-?\\d+")) {
            return new Date(Long.parseLong(value) * 1000L);
        }
        try {
            // SimpleDateFormat is not thread-safe, so one is made per call. XXX takes an offset
            // such as +02:00 or Z.
            return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.US).parse(value);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * The ticket is not read. The format follows the device's locale and default zone.
     */
    public static DateFormat dateFormat(Ticket2 ticket) {
        return DateFormat.getDateInstance(DateFormat.SHORT);
    }

    public static DateFormat timeFormat(Ticket2 ticket) {
        return DateFormat.getTimeInstance(DateFormat.SHORT);
    }

    public static Date startDate(Ticket2 ticket) {
        return parseDate(ticket.getStartDate());
    }

    public static Date endDate(Ticket2 ticket) {
        return parseDate(ticket.getEndDate());
    }

    public static Date validationEndDate(Ticket2 ticket) {
        return parseDate(ticket.getExpirationDate());
    }

    /** The date spelled out for screen readers; "" for a null date. */
    public static String describe(Ticket2 ticket, Date date) {
        // FULL style spells the weekday and month out, e.g. "Tuesday, March 5, 2024" in English.
        return date != null ? DateFormat.getDateInstance(DateFormat.FULL).format(date) : "";
    }

    /** Valid while now lies between the start date and the validation end date (a missing bound does not limit). */
    public static boolean isValid(Ticket2 ticket) {
        Date now = new Date();
        Date start = startDate(ticket);
        Date end = validationEndDate(ticket);
        // Start is inclusive and end exclusive, so at the exact expiration instant the ticket is
        // no longer valid. An unparsable date counts as missing and does not limit.
        return (start == null || !now.before(start)) && (end == null || now.before(end));
    }
}
