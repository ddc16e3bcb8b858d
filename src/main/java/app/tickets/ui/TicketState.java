/*
 * Models the states a ticket screen can be in as a closed set of final nested subclasses, each
 * holding the tickets, network or error that state shows. Receivers tell states apart by class,
 * which is why lists and their updates share a shape but differ in type. Every subclass calls the
 * marker constructor with null, which just runs the no-argument one. Reference payloads are
 * checked non-null on construction, except the Failure error, which may be null.
 */
package app.tickets.ui;

import fr.torrolix.ticket.common.model.NetworkItem;
import fr.torrolix.ticket.common.model.Ticket;

import java.util.List;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Pair;

/**
 * Sealed class hierarchy of ticket states.
 *
 * Each state carries the data it refers to.
 */
public abstract class TicketState {

    public TicketState() {}

    public TicketState(DefaultConstructorMarker marker) {
        this();
    }

    public static final class Idle extends TicketState {
        /**
         * A single shared instance is enough, since Idle carries no data.
         */
        public static final Idle EMPTY = new Idle();
        public Idle() {
            super(null);
        }
    }

    public static final class Toggle extends TicketState {
        public final boolean flag;

        public Toggle(boolean flag) {
            super(null);
            this.flag = flag;
        }

        public final boolean getFlag() {
            return this.flag;
        }
    }

    /**
     * Holds the full ticket list; TicketListUpdate below has the same shape and is told apart only
     * by its type.
     */
    public static final class TicketList extends TicketState {
        public final List<Ticket> tickets;

        public TicketList(List<Ticket> tickets) {
            super(null);
            // Intrinsics.checkNotNullParameter throws a NullPointerException naming the parameter
            // when the list is null, so this state never holds a null list.
            Intrinsics.checkNotNullParameter(tickets, "tickets");
            this.tickets = tickets;
        }

        public final List<Ticket> getTickets() {
            return this.tickets;
        }
    }

    public static final class TicketListUpdate extends TicketState {
        public final List<Ticket> tickets;

        public TicketListUpdate(List<Ticket> tickets) {
            super(null);
            Intrinsics.checkNotNullParameter(tickets, "tickets");
            this.tickets = tickets;
        }

        public final List<Ticket> getTickets() {
            return this.tickets;
        }
    }

    public static final class NetworkTicketList extends TicketState {
        /**
         * Each pair joins one network with the tickets that belong to it.
         */
        public final List<Pair<NetworkItem, List<Ticket>>> networkTickets;

        public NetworkTicketList(List<? extends Pair<NetworkItem, ? extends List<Ticket>>> networkTickets) {
            super(null);
            Intrinsics.checkNotNullParameter(networkTickets, "tickets");
            // The raw cast only changes the static type. It stores the caller's list itself, so
            // later changes to that list show through this state.
            this.networkTickets = (List<Pair<NetworkItem, List<Ticket>>>) (List) networkTickets;
        }

        public final List<Pair<NetworkItem, List<Ticket>>> getNetworkTickets() {
            return this.networkTickets;
        }
    }

    public static final class NetworkTicketListUpdate extends TicketState {
        public final List<Pair<NetworkItem, List<Ticket>>> networkTickets;

        public NetworkTicketListUpdate(List<? extends Pair<NetworkItem, ? extends List<Ticket>>> networkTickets) {
            super(null);
            Intrinsics.checkNotNullParameter(networkTickets, "tickets");
            this.networkTickets = (List<Pair<NetworkItem, List<Ticket>>>) (List) networkTickets;
        }

        public final List<Pair<NetworkItem, List<Ticket>>> getNetworkTickets() {
            return this.networkTickets;
        }
    }

    /**
     * TicketDetail and TicketLoaded both wrap one non-null ticket; only the class marks which
     * stage it is.
     */
    public static final class TicketDetail extends TicketState {
        public final Ticket ticket;

        public TicketDetail(Ticket ticket) {
            super(null);
            Intrinsics.checkNotNullParameter(ticket, "ticket");
            this.ticket = ticket;
        }

        public final Ticket getTicket() {
            return this.ticket;
        }
    }

    public static final class TicketLoaded extends TicketState {
        public final Ticket ticket;

        public TicketLoaded(Ticket ticket) {
            super(null);
            Intrinsics.checkNotNullParameter(ticket, "ticket");
            this.ticket = ticket;
        }

        public final Ticket getTicket() {
            return this.ticket;
        }
    }

    /**
     * NetworkSelected and NetworkDetail hold the same field and differ only by type.
     */
    public static final class NetworkSelected extends TicketState {
        public final NetworkItem network;

        public NetworkSelected(NetworkItem network) {
            super(null);
            Intrinsics.checkNotNullParameter(network, "network");
            this.network = network;
        }

        public final NetworkItem getNetwork() {
            return this.network;
        }
    }

    public static final class NetworkDetail extends TicketState {
        public final NetworkItem network;

        public NetworkDetail(NetworkItem network) {
            super(null);
            Intrinsics.checkNotNullParameter(network, "network");
            this.network = network;
        }

        public final NetworkItem getNetwork() {
            return this.network;
        }
    }

    public static final class Failure extends TicketState {
        /**
         * May be null, meaning a failure with no known cause.
         */
        public final Throwable error;

        public Failure() {
            // Passes mask 1, so the three-argument constructor stores null.
            this(null, 1, null);
        }

        public Failure(Throwable error) {
            super(null);
            this.error = error;
        }

        public final Throwable getError() {
            return this.error;
        }

        // bit 0 of the mask selects the default (null) error
        public Failure(Throwable error, int mask, DefaultConstructorMarker marker) {
            // For example, mask 0 keeps the argument and mask 3 gives null, since only the lowest
            // bit is tested.
            this((mask & 1) != 0 ? null : error);
        }
    }
}
