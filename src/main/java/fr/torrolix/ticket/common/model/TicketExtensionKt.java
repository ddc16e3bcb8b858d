/*
 * Top-level helpers for Ticket. parseDate turns a date string into a Date or null, and four checks
 * each read a date from the ticket's TicketInfo, parse it in the device's default time zone and
 * compare it with the current time. Each check returns false when TicketInfo or the date string is
 * null or the string fails to parse. A new SimpleDateFormat is built on every parse, so no
 * formatter is shared between calls or threads.
 */
package fr.torrolix.ticket.common.model;

public final class TicketExtensionKt {
    public static final java.lang.String DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ssZ";
    /**
     * Equals 24 * 60 * 60 * 1000 milliseconds, the same window that isExpiredInLast24h builds
     * inline.
     */
    public static final int ONE_DAY = 86400000;

    /**
     * The pattern expects a numeric offset such as +0100 after the seconds. A string that fails to
     * parse is logged and yields null rather than an exception, and a null timeZone leaves the
     * formatter's default zone in place.
     */
    public static final java.util.Date parseDate(java.lang.String $this$getDate, java.util.TimeZone timeZone) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter($this$getDate, "$this$getDate");
        java.text.SimpleDateFormat formatter = new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", java.util.Locale.getDefault());
        if (timeZone != null) {
            formatter.setTimeZone(timeZone);
        }

        java.util.Date date;
        try {
            date = formatter.parse($this$getDate);
        } catch (java.lang.Exception e) {
            android.util.Log.e("Error parsing", e.getMessage(), e);
            date = null;
        }

        return date;
    }

    // Uses the default time zone when bit 1 of the mask is set.
    public static java.util.Date parseDate$default(
        java.lang.String dateString,
        java.util.TimeZone timeZone,
        int mask,
        java.lang.Object marker
    ) {
        // Every caller in this file passes mask 1 with a null zone, so the device's default
        // TimeZone is used there.
        if ((mask & 1) != 0) {
            timeZone = java.util.TimeZone.getDefault();
        }

        return parseDate(dateString, timeZone);
    }

    public static final boolean isExpired(fr.torrolix.ticket.common.model.Ticket $this$isExpired) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter($this$isExpired, "$this$isExpired");
        java.lang.String endDate;
        readEndDate: {
            fr.torrolix.ticket.common.model.TicketInfo ticketInfo = $this$isExpired.getTicketInfo();
            if (ticketInfo != null) {
                endDate = ticketInfo.getTicketEndDate();
                if (endDate != null) {
                    break readEndDate;
                }
            }

            return false;
        }

        // Expired only when the end date lies strictly before now; an end date equal to now is not
        // expired.
        java.util.Date date = parseDate$default(endDate, (java.util.TimeZone)null, 1, (java.lang.Object)null);
        return date != null ? date.before(new java.util.Date()) : false;
    }

    public static final boolean isExpiredInLast24h(fr.torrolix.ticket.common.model.Ticket $this$isExpiredInLast24h) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter($this$isExpiredInLast24h, "$this$isExpiredInLast24h");
        long now = (new java.util.Date()).getTime();
        int hours = 24;
        int minutes = 60;
        int seconds = 60;
        int millis = 1000;
        // 24 * 60 * 60 * 1000 = 86,400,000 ms, which fits in an int before widening to long.
        long limit = now - (long)(hours * minutes * seconds * millis);
        java.lang.String endDate;
        readEndDate: {
            fr.torrolix.ticket.common.model.TicketInfo ticketInfo = $this$isExpiredInLast24h.getTicketInfo();
            if (ticketInfo != null) {
                endDate = ticketInfo.getTicketEndDate();
                if (endDate != null) {
                    break readEndDate;
                }
            }

            return false;
        }

        java.util.Date date = parseDate$default(endDate, (java.util.TimeZone)null, 1, (java.lang.Object)null);
        // True for any end date after now minus 24 h, so a future end date also returns true.
        // Example: now at 100,000,000 ms gives a limit of 13,600,000 ms.
        return date != null ? date.after(new java.util.Date(limit)) : false;
    }

    public static final boolean isValidatedIn3Min(fr.torrolix.ticket.common.model.Ticket $this$isValidatedIn3Min) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter($this$isValidatedIn3Min, "$this$isValidatedIn3Min");
        long now = (new java.util.Date()).getTime();
        int minutes = 3;
        int seconds = 60;
        int millis = 1000;
        // 3 * 60 * 1000 = 180,000 ms, so the validation start must fall after now minus three
        // minutes.
        long limit = now - (long)(minutes * seconds * millis);
        java.lang.String startDate;
        readStartDate: {
            fr.torrolix.ticket.common.model.TicketInfo ticketInfo = $this$isValidatedIn3Min.getTicketInfo();
            if (ticketInfo != null) {
                startDate = ticketInfo.getValidationStartDate();
                if (startDate != null) {
                    break readStartDate;
                }
            }

            return false;
        }

        java.util.Date date = parseDate$default(startDate, (java.util.TimeZone)null, 1, (java.lang.Object)null);
        return date != null ? date.after(new java.util.Date(limit)) : false;
    }

    public static final boolean isValidationExpired(fr.torrolix.ticket.common.model.Ticket $this$isValidationExpired) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter($this$isValidationExpired, "$this$isValidationExpired");
        java.lang.String endDate;
        readEndDate: {
            fr.torrolix.ticket.common.model.TicketInfo ticketInfo = $this$isValidationExpired.getTicketInfo();
            if (ticketInfo != null) {
                endDate = ticketInfo.getValidationEndDate();
                if (endDate != null) {
                    break readEndDate;
                }
            }

            return false;
        }

        java.util.Date date = parseDate$default(endDate, (java.util.TimeZone)null, 1, (java.lang.Object)null);
        // Same comparison as isExpired, but applied to the validation end date instead of the
        // ticket end date.
        return date != null ? date.before(new java.util.Date()) : false;
    }
}
