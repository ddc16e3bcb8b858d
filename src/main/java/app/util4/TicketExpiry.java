/*
 * Decides whether the ticket encoded in a validation string has passed its expiration date.
 */
package app.util4;

import android.content.Context;

import app.parser.ValidationTagParser;

import app.ticketdata.Ticket2;
import app.ticketdata.TicketDates;
import app.ticketdata.TicketDecoder;

import java.util.Date;

public final class TicketExpiry {

   public static final boolean hasExpired(String $this$hasExpired, Context ctx) {
      ValidationTagParser.ParseResult parseInfo = (new ValidationTagParser(ctx)).parse($this$hasExpired);

      Date ticketDate;
      // No payload, no decoded ticket or no parsable date all count as not expired.
      if (parseInfo.getPayload() != null) {
         Ticket2 ticket = TicketDecoder.INSTANCE.decodeTicket(parseInfo.getPayload());

         ticketDate = TicketDates.parseDate(ticket != null ? ticket.getExpirationDate() : null);

         // Expired only when the date is strictly before the current time.
         if (ticketDate != null && ticketDate.before(new Date())) {
            return true;
         }
      }
      return false;
   }

}
