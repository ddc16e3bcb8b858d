/*
 * Lists the actions the home screen can request, one nested subclass per action, with the ticket
 * actions carrying a Ticket.
 */
package ticket.home;

import fr.torrolix.ticket.common.model.Ticket;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class HomeAction {

    public HomeAction() {
    }

    /**
     * The marker is ignored; this constructor only delegates to the no-argument one, and
     * subclasses call it with null.
     */
    public HomeAction(DefaultConstructorMarker marker) {
        this();
    }

    public static final class TicketReceivedAction extends HomeAction {

        public Ticket ticket;

        public final Ticket getTicket() {
            return this.ticket;
        }
    }

    public static final class TicketValidationAction extends HomeAction {

        public final Ticket ticket;

        public TicketValidationAction(Ticket ticket, boolean testingMode, boolean singleTicketMode) {
            super(null);
            // A null ticket throws here.
            Intrinsics.checkNotNullParameter(ticket, "ticket");
            this.ticket = ticket;
        }

        // Flags whose bit is set in mask fall back to false
        public TicketValidationAction(Ticket ticket, boolean testingMode, boolean singleTicketMode, int mask, DefaultConstructorMarker marker) {
            // Example: mask 6 forces both flags to false whatever was passed, while mask 0 keeps
            // both.
            this(ticket, (mask & 2) != 0 ? false : testingMode, (mask & 4) != 0 ? false : singleTicketMode);
        }

        public final Ticket getTicket() {
            return this.ticket;
        }
    }

    /**
     * The four request actions below carry no data, so only their type tells them apart.
     */
    public static final class CacheRequestAction extends HomeAction {
    }

    public static final class ProductsRequestAction extends HomeAction {
    }

    public static final class WalletRefreshAction extends HomeAction {
    }

    public static final class WalletRequestAction extends HomeAction {
    }
}
