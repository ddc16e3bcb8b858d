package fr.torrolix.ticket.common.interfaces;

import fr.torrolix.ticket.common.model.Ticket;

import java.util.List;

import io.reactivex.Completable;
import io.reactivex.Observable;

/**
 * Ticket storage for the wallet. Reads return an Observable of ticket lists, and writes return a Completable.
 */
public interface WalletPersistence {

    Observable<List<Ticket>> getAllTickets();
    Completable removeTickets(List<String> ids);
    Completable saveTicket(Ticket ticket);
    Completable clearTickets();
    Completable insertTickets(List<Ticket> tickets);
    Completable updateTickets(List<Ticket> tickets);
    Observable<List<Ticket>> getInUseTickets();
}
