package auth;

import fr.torrolix.ticket.common.model.Location2D;
import fr.torrolix.ticket.common.model.Ticket;
import fr.torrolix.ticket.service.TicketService;
import fr.torrolix.ticket.service.apiclient.TorrolixPassWalletInterface;

import java.util.List;

import td.Completable;
import td.l_2;

public final class PassWallet implements TorrolixPassWalletInterface {
    public static final PassWallet INSTANCE = new PassWallet();

    public final TicketService getSdkService() {
        return CoreClient.INSTANCE.getService();
    }

    @Override
    public l_2<List<Ticket>> getAvailableTickets() {
        return getSdkService().getValidTickets();
    }

    @Override
    public l_2<List<Ticket>> getAvailableTickets(String networkId) {
        // The network filter runs after the unfiltered fetch; a null networkId keeps only tickets
        // whose network id is null.
        return getAvailableTickets().h(new NetworkTicketFilter<>(networkId));
    }

    @Override
    public l_2<List<Ticket>> getExpiredTickets() {
        // Expired and in-use lists both start from getInUseTickets and are split by isExpired, so
        // the two results never share a ticket.
        return getSdkService().getInUseTickets().h(ExpiredTicketFilter.INSTANCE);
    }

    @Override
    public l_2<List<Ticket>> getExpiredTickets(String networkId) {
        return getExpiredTickets().h(new ExpiredNetworkFilter<>(networkId));
    }

    @Override
    public l_2<List<Ticket>> getInUseTickets() {
        return getSdkService().getInUseTickets().h(ValidTicketFilter.INSTANCE);
    }

    @Override
    public l_2<List<Ticket>> getInUseTickets(String networkId) {
        return getInUseTickets().h(new InUseNetworkFilter<>(networkId));
    }

    @Override
    public Completable migrateInUseTickets(List<Ticket> listInUseTicket) {
        // Migration removes the given tickets from the service.
        return getSdkService().removeTickets(listInUseTicket);
    }

    @Override
    public Completable refreshWallet() {
        // Refreshing clears the session.
        return getSdkService().clearSession();
    }

    @Override
    public l_2<Ticket> validateTicket(Ticket ticket, Location2D location, String version) {
        return getSdkService().validateTicket(ticket, location, version);
    }
}
