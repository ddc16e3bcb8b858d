/*
 * Declares reactive read, insert and delete operations on stored ticket entities, each returning
 * an RxJava Single or Completable.
 */
package app.ticket.dao;

import java.util.List;

import io.reactivex.Completable;
import io.reactivex.Single;
import fr.torrolix.ticket.persistence.entities.TicketEntity;

public interface TicketDao {

    Single<List<TicketEntity>> observeAll();

    Completable deleteAll();

    Completable insertAll(List<TicketEntity> tickets);

    Completable deleteById(String ticketId);

    Completable insert(TicketEntity tickets);
}
