package app.ticket.dao;

import java.util.List;

import io.reactivex.Completable;
import io.reactivex.Single;
import model.Ticket;

/**
 * Data access for cached tickets; every method returns a deferred Rx source that touches the
 * database only when subscribed.
 */
public interface TicketDao {

    Single<List<Ticket>> observeAll();

    Completable deleteAll();

    Completable insertAll(List<Ticket> tickets);

    Completable deleteById(String ticketId);

    Completable insert(Ticket tickets);
}
