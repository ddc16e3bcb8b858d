package wallet;

import fr.torrolix.ticket.common.model.NetworkItem;
import fr.torrolix.ticket.common.model.Ticket;

import java.util.List;

import kotlin.Pair;

/**
 * States of the wallet screens, made by WalletTranslator's mappers from the WalletAction stream
 * and read by WalletFragment (loading, error, refresh, ticket and network taps), TicketsFragment
 * (the tickets in use, flat or by network) and TicketWalletFragment (the tickets to use, flat or by
 * network). The three fragments share one translator, so each list has its own state type.
 */
public abstract class WalletUiState {

    /**
     * Unlike the other state bases here, this constructor is public, so subclasses may be declared
     * outside this class.
     */
    public WalletUiState() {
    }

    /**
     * Pull-to-refresh spinner on or off.
     */
    public static final class Loading extends WalletUiState {
        public final boolean isLoading;

        public Loading(boolean isLoading) {
            this.isLoading = isLoading;
        }

        public final boolean isLoading() {
            return isLoading;
        }
    }

    /**
     * A failure, shown as a toast with its message (which may be null).
     */
    public static final class ErrorState extends WalletUiState {
        public final Throwable error;

        public ErrorState(Throwable error) {
            this.error = error;
        }

        public final Throwable getError() {
            return error;
        }
    }

    /**
     * The host is asked to reload the wallet.
     */
    public static final class RefreshWallet extends WalletUiState {
        /**
         * The state carries no data, so one shared instance serves every refresh request and can
         * be compared by identity.
         */
        public static final RefreshWallet INSTANCE = new RefreshWallet();

        private RefreshWallet() {
        }
    }

    /**
     * The tickets in use (and the recently expired ones), for TicketsFragment.
     */
    public static final class InUseTickets extends WalletUiState {
        /**
         * Same payload as TicketsState but its own type: the fragments share one translator and
         * each tells its list apart by type. The list is held as given, so later changes to it
         * show through.
         */
        public final List<Ticket> tickets;

        public InUseTickets(List<Ticket> tickets) {
            this.tickets = tickets;
        }

        public final List<Ticket> getTickets() {
            return tickets;
        }
    }

    /**
     * The tickets still to use, for TicketWalletFragment.
     */
    public static final class TicketsState extends WalletUiState {
        public final List<Ticket> tickets;

        public TicketsState(List<Ticket> tickets) {
            this.tickets = tickets;
        }

        public final List<Ticket> getTickets() {
            return tickets;
        }
    }

    /**
     * The tickets in use grouped by network, for TicketsFragment.
     */
    public static final class NetworkInUseTickets extends WalletUiState {
        /**
         * Each pair is a network and its tickets, in the order given; kept apart from
         * NetworksState for the same reason as InUseTickets.
         */
        public final List<Pair<NetworkItem, List<Ticket>>> networks;

        public NetworkInUseTickets(List<Pair<NetworkItem, List<Ticket>>> networks) {
            this.networks = networks;
        }

        public final List<Pair<NetworkItem, List<Ticket>>> getNetworks() {
            return networks;
        }
    }

    /**
     * The tickets to use grouped by network, for TicketWalletFragment.
     */
    public static final class NetworksState extends WalletUiState {
        public final List<Pair<NetworkItem, List<Ticket>>> networks;

        public NetworksState(List<Pair<NetworkItem, List<Ticket>>> networks) {
            this.networks = networks;
        }

        public final List<Pair<NetworkItem, List<Ticket>>> getNetworks() {
            return networks;
        }
    }

    /**
     * A ticket's "show" button was tapped: the host shows the ticket.
     */
    public static final class TicketDetails extends WalletUiState {
        public final Ticket ticket;

        /**
         * Taps travel through the same state stream as the lists, so the host acts on them when it
         * renders them.
         */
        public TicketDetails(Ticket ticket) {
            this.ticket = ticket;
        }

        public final Ticket getTicket() {
            return ticket;
        }
    }

    /**
     * A ticket's "validate" button was tapped: the host validates the ticket.
     */
    public static final class TicketValidation extends WalletUiState {
        public final Ticket ticket;

        public TicketValidation(Ticket ticket) {
            this.ticket = ticket;
        }

        public final Ticket getTicket() {
            return ticket;
        }
    }

    /**
     * A network's options were asked for.
     */
    public static final class NetworkDetails extends WalletUiState {
        public final NetworkItem network;

        public NetworkDetails(NetworkItem network) {
            this.network = network;
        }

        public final NetworkItem getNetwork() {
            return network;
        }
    }

    /**
     * A network's detail was asked for.
     */
    public static final class NetworkValidation extends WalletUiState {
        public final NetworkItem network;

        public NetworkValidation(NetworkItem network) {
            this.network = network;
        }

        public final NetworkItem getNetwork() {
            return network;
        }
    }
}
