/*
 * Implements the wallet interface over the SDK service from CoreClient, deriving filtered views by
 * mapping fetched ticket lists inside the Single. Available tickets come from the valid-ticket
 * call, while expired and in-use both come from the full ticket list split by expiry, and each
 * per-network variant adds a network filter on top. Migration and refresh return Completables from
 * TicketStore and the service respectively.
 */
package auth;

import fr.torrolix.ticket.common.model.Location2D;
import fr.torrolix.ticket.common.model.Ticket;
import fr.torrolix.ticket.service.TorrolixTicketService;
import fr.torrolix.ticket.service.apiclient.TorrolixPassWalletInterface;

import java.util.List;

import app.wallet3.TicketStore;

import io.reactivex.Completable;
import io.reactivex.Single;

public final class PassWallet implements TorrolixPassWalletInterface {
    public static final PassWallet INSTANCE = new PassWallet();

    public final TorrolixTicketService getSdkService() {
        return CoreClient.INSTANCE.getService();
    }

    @Override
    public Single<List<Ticket>> getAvailableTickets() {
        return getSdkService().getValidTickets();
    }

    @Override
    public Single<List<Ticket>> getAvailableTickets(String networkId) {
        // The network filter runs on each emitted list, so nothing is filtered until the Single is
        // subscribed.
        return getAvailableTickets().map(new NetworkTicketFilter<>(networkId));
    }

    @Override
    public Single<List<Ticket>> getExpiredTickets() {
        return getSdkService().getTickets().map(ExpiredTicketFilter.INSTANCE);
    }

    @Override
    public Single<List<Ticket>> getExpiredTickets(String networkId) {
        return getExpiredTickets().map(new ExpiredNetworkFilter<>(networkId));
    }

    @Override
    public Single<List<Ticket>> getInUseTickets() {
        // In use means not expired here, so within one fetched list each ticket lands in exactly
        // one of this view and the expired view.
        return getSdkService().getTickets().map(ValidTicketFilter.INSTANCE);
    }

    @Override
    public Single<List<Ticket>> getInUseTickets(String networkId) {
        return getInUseTickets().map(new InUseNetworkFilter<>(networkId));
    }

    @Override
    public Completable migrateInUseTickets(List<Ticket> listInUseTicket) {
        // Migration stores the given tickets in the wallet's tickets in use.
        return TicketStore.INSTANCE.insertInUseTickets(listInUseTicket);
    }

    @Override
    public Completable refreshWallet() {
        // Refreshing reloads the wallet from the backend.
        return getSdkService().refresh();
    }

    @Override
    public Single<Ticket> validateTicket(Ticket ticket, Location2D location, String version) {
        return getSdkService().validateTicket(ticket, location, version);
    }
}
