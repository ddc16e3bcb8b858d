/*
 * Stores tickets in two Room databases behind the WalletPersistence interface. getAllTickets reads
 * toUseDb, insertTickets fills it and clearTickets empties it. getInUseTickets reads inUseDb,
 * saveTicket and updateTickets write to it, and removeTickets deletes from it. TicketMapper
 * converts tickets to entities and back. Each method returns an Rx chain with
 * subscribeOn(Schedulers.io()), so the subscription happens on an io thread, and the two read
 * streams hand their mapped lists to the Android main thread.
 */
package app.wallet2;

import kotlin.collections.CollectionsKt;

import fr.torrolix.ticket.persistence.entities.TicketEntity;

import fr.torrolix.ticket.common.interfaces.WalletPersistence;
import fr.torrolix.ticket.common.model.Ticket;
import fr.torrolix.ticket.persistence.WalletDatabase;

import io.reactivex.functions.Function;

import mapper.TicketMapper;

import io.reactivex.Completable;
import io.reactivex.Observable;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public final class WalletPersistenceImpl implements WalletPersistence {
    public final WalletDatabase toUseDb;

    public final WalletDatabase inUseDb;

    /**
     * Held only while a method builds its chain. Work that runs on subscription happens after the
     * lock is released, so the lock does not order the database operations themselves.
     */
    public final Object lock;

    public WalletPersistenceImpl(WalletDatabase toUseDb, WalletDatabase inUseDb) {
        this.lock = new Object();
        this.toUseDb = toUseDb;
        this.inUseDb = inUseDb;
    }

    // Maps the stored entities of the "to use" database to tickets.
    public static final class ToUseTicketsMapper implements Function<List<TicketEntity>, List<Ticket>> {
        public static final ToUseTicketsMapper INSTANCE;

        @Override
        public List<Ticket> apply(List<TicketEntity> entities) {
            // The list is presized to the input size, because collectionSizeOrDefault returns the
            // size of any Collection and uses 10 only for other iterables.
            ArrayList<Ticket> tickets = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(entities, 10));
            Iterator<TicketEntity> iterator = entities.iterator();
            while (iterator.hasNext()) {
                tickets.add(TicketMapper.INSTANCE.toTicket(iterator.next()));
            }
            return tickets;
        }

        static {
            INSTANCE = new ToUseTicketsMapper();
        }
    }

    /**
     * Because map comes after observeOn, each entity list is converted on the main thread, once
     * for every emission of the DAO stream.
     */
    @Override
    public Observable<List<Ticket>> getAllTickets() {
        synchronized (this.lock) {
            return this.toUseDb.ticketDao()
                    .observeAll().toObservable()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .map(ToUseTicketsMapper.INSTANCE);
        }
    }

    @Override
    public Completable removeTickets(List<String> ids) {
        synchronized (this.lock) {
            Collection<Completable> deletions = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(ids, 10));

            // Builds one deletion per id, including duplicates. An empty list gives a merge that
            // completes at once.
            for (String id : ids) {
                Completable deletion = inUseDb.ticketDao()
                        .deleteById(id);
                deletions.add(deletion);
            }

            // merge subscribes to all deletions together and completes when every one finishes, or
            // fails with the first error.
            return Completable.merge(deletions)
                    .subscribeOn(Schedulers.io());
        }
    }

    /**
     * Writes the single ticket to the in-use database, not the to-use one.
     */
    @Override
    public Completable saveTicket(Ticket ticket) {
        synchronized (this.lock) {
            return inUseDb.ticketDao()
                    .insert(TicketMapper.INSTANCE.toEntity(ticket))
                    .subscribeOn(Schedulers.io());
        }
    }

    /**
     * Only toUseDb is emptied; tickets in inUseDb stay.
     */
    @Override
    public Completable clearTickets() {
        synchronized (this.lock) {
            return this.toUseDb.ticketDao()
                    .deleteAll()
                    .subscribeOn(Schedulers.io());
        }
    }

    @Override
    public Completable insertTickets(List<Ticket> tickets) {
        synchronized (this.lock) {
            List<TicketEntity> entities = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(tickets, 10));
            Iterator<Ticket> iterator = tickets.iterator();

            while (iterator.hasNext()) {
                Ticket ticket = iterator.next();
                TicketEntity entity = TicketMapper.INSTANCE.toEntity(ticket);
                entities.add(entity);
            }

            // The entities go to toUseDb. updateTickets below does the same conversion but targets
            // inUseDb.
            return toUseDb.ticketDao()
                    .insertAll(entities)
                    .subscribeOn(Schedulers.io());
        }
    }

    @Override
    public Completable updateTickets(List<Ticket> tickets) {
        synchronized (this.lock) {
            List<TicketEntity> entities = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(tickets, 10));
            Iterator<Ticket> iterator = tickets.iterator();

            while (iterator.hasNext()) {
                Ticket ticket = iterator.next();
                TicketEntity entity = TicketMapper.INSTANCE.toEntity(ticket);
                entities.add(entity);
            }

            // Same mapping as insertTickets, but the entities go to inUseDb through insertAll.
            return inUseDb.ticketDao()
                    .insertAll(entities)
                    .subscribeOn(Schedulers.io());
        }
    }

    // Maps the stored entities of the "in use" database to tickets.
    public static final class InUseTicketsMapper implements Function<List<TicketEntity>, List<Ticket>> {
        /**
         * One shared instance is reused by every getInUseTickets call; the mapper has no fields.
         */
        public static final InUseTicketsMapper INSTANCE;

        /**
         * Same conversion as ToUseTicketsMapper; the two differ only in which read uses them.
         */
        @Override
        public List<Ticket> apply(List<TicketEntity> entities) {
            ArrayList<Ticket> tickets = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(entities, 10));
            Iterator<TicketEntity> iterator = entities.iterator();
            while (iterator.hasNext()) {
                tickets.add(TicketMapper.INSTANCE.toTicket(iterator.next()));
            }
            return tickets;
        }

        static {
            INSTANCE = new InUseTicketsMapper();
        }
    }

    /**
     * Same chain as getAllTickets but over inUseDb, emitting a new ticket list on the main thread
     * for each DAO emission.
     */
    @Override
    public Observable<List<Ticket>> getInUseTickets() {
        synchronized (this.lock) {
            return this.inUseDb.ticketDao()
                    .observeAll().toObservable()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .map(InUseTicketsMapper.INSTANCE);
        }
    }
}
