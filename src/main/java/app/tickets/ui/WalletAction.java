/*
 * Defines the actions the wallet screen sends toward its view model, each a subclass carrying the
 * ticket, network or lists it concerns. TicketWalletFragment emits TicketValidate when a ticket's
 * validate button is tapped, and the other subclasses describe selection, validation and detail
 * requests for tickets and networks.
 */
package app.tickets.ui;

import fr.torrolix.ticket.common.model.NetworkItem;
import fr.torrolix.ticket.common.model.Ticket;

import java.util.List;

import kotlin.Pair;

public abstract class WalletAction {
    public WalletAction() {
    }

    /**
     * Stateless, so the shared INSTANCE can stand for every no-action case.
     */
    public static final class Idle extends WalletAction {
        public static final Idle INSTANCE = new Idle();

        public Idle() {
            super();
        }
    }

    /**
     * Carries tickets grouped by network, split into in-use and to-use lists. The fields have no
     * constructor parameters, so callers assign them directly.
     */
    public static final class NetworkSelection extends WalletAction {
        public List<Pair<NetworkItem, List<Ticket>>> networkTicketsInUse;
        public List<Pair<NetworkItem, List<Ticket>>> networkTicketsToUse;

        public final List<Pair<NetworkItem, List<Ticket>>> getNetworkTicketsInUse() {
            return networkTicketsInUse;
        }

        public final List<Pair<NetworkItem, List<Ticket>>> getNetworkTicketsToUse() {
            return networkTicketsToUse;
        }
    }

    public static final class TicketValidate extends WalletAction {
        /**
         * The ticket whose validation was requested; the fragment's button listener builds this
         * action with it.
         */
        public final Ticket ticket;

        public TicketValidate(Ticket ticket) {
            super();
            this.ticket = ticket;
        }

        public final Ticket getTicket() {
            return ticket;
        }
    }

    public static final class NetworkValidate extends WalletAction {
        public final NetworkItem network;

        public NetworkValidate(NetworkItem network) {
            super();
            this.network = network;
        }

        public final NetworkItem getNetwork() {
            return network;
        }
    }

    public static final class TicketDetail extends WalletAction {
        public final Ticket ticket;

        public TicketDetail(Ticket ticket) {
            super();
            this.ticket = ticket;
        }

        public final Ticket getTicket() {
            return ticket;
        }
    }

    public static final class NetworkDetail extends WalletAction {
        public final NetworkItem network;

        public NetworkDetail(NetworkItem network) {
            super();
            this.network = network;
        }

        public final NetworkItem getNetwork() {
            return network;
        }
    }

    public static final class TicketSelection extends WalletAction {
        /**
         * The same in-use and to-use split as NetworkSelection, but for tickets that are not
         * grouped by network.
         */
        public final List<Ticket> inUse;
        public final List<Ticket> toUse;

        public TicketSelection(List<Ticket> inUse, List<Ticket> toUse) {
            super();
            this.inUse = inUse;
            this.toUse = toUse;
        }

        public final List<Ticket> getInUse() {
            return inUse;
        }

        public final List<Ticket> getToUse() {
            return toUse;
        }
    }
}
