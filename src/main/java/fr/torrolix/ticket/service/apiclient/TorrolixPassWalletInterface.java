package fr.torrolix.ticket.service.apiclient;

import androidx.annotation.Keep;

import fr.torrolix.ticket.common.model.Location2D;
import fr.torrolix.ticket.common.model.Ticket;

import java.util.List;

import io.reactivex.Completable;
import io.reactivex.Single;

/**
 * Kept against shrinking. Each ticket list has two overloads: one for all products and one
 * filtered by a product string.
 */
@Keep
public interface TorrolixPassWalletInterface {
    /**
     * Get available tickets
     */
    Single<List<Ticket>> getAvailableTickets();

    /**
     * Get available tickets of a product type
     */
    Single<List<Ticket>> getAvailableTickets(String product);

    /**
     * Get in use tickets
     */
    Single<List<Ticket>> getInUseTickets();

    /**
     * Get in use tickets of a product type
     */
    Single<List<Ticket>> getInUseTickets(String product);

    /**
     * Get expired tickets
     */
    Single<List<Ticket>> getExpiredTickets();

    /**
     * Get expired tickets of a product type
     */
    Single<List<Ticket>> getExpiredTickets(String product);

    /**
     * Mark ticket as used
     */
    Single<Ticket> validateTicket(Ticket ticket, Location2D location, String moreInfo);

    /**
     * Migrate in use tickets
     */
    Completable migrateInUseTickets(List<Ticket> inUse);

    /**
     * Requests to delete all cached records and fetch all existing records again.
     */
    Completable refreshWallet();

    /**
     * Holder for the default-argument helper of validateTicket, driven by a bit mask of omitted
     * arguments.
     */
    final class DefaultImpls {
        // Calls validateTicket, replacing the arguments flagged in mask by their default null
        public static Single validateTicketDefault(TorrolixPassWalletInterface api, Ticket ticket, Location2D location, String moreInfo, int mask, Object handler) {
            // A non-null handler means a super call through default arguments, which is rejected.
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: validateTicket");
            }
            // Bit 2 nulls location and bit 4 nulls moreInfo; ticket is always passed. For example,
            // mask 6 calls validateTicket(ticket, null, null).
            return api.validateTicket(ticket, (mask & 2) != 0 ? null : location, (mask & 4) != 0 ? null : moreInfo);
        }
    }
}
