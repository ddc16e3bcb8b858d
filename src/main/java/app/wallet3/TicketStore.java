/*
 * Wraps a statically held WalletPersistence in RxJava streams that log their progress. The
 * Completable methods clear, replace, update, save or remove tickets. The Observable methods read
 * ticket lists, log the raw size, keep one profile's tickets and log the filtered size.
 * setPersistence must run first, because every other method dereferences walletPersistence.
 */
package app.wallet3;

import fr.torrolix.ticket.common.interfaces.WalletPersistence;
import fr.torrolix.ticket.common.model.Ticket;

import java.util.List;

import io.reactivex.Completable;
import io.reactivex.Observable;

public final class TicketStore {
    /**
     * This field is static, so calling setPersistence on INSTANCE switches the persistence for
     * every later call.
     */
    public static WalletPersistence walletPersistence;
    public static final TicketStore INSTANCE = new TicketStore();

    public final void setPersistence(WalletPersistence wp) {
        walletPersistence = wp;
    }

    // Clears the stored to-use tickets, then inserts the up-to-date ones.
    public final Completable replaceUpToDateToUseTickets(List<Ticket> upToDate) {
        Completable delete = walletPersistence.clearTickets().doOnComplete(ToUseDeletedAction.INSTANCE).doOnError(ToUseClearErrorHandler.INSTANCE);
        // andThen subscribes to the insert only after the clear completes. If the clear fails, the
        // insert is skipped and the error is passed downstream.
        Completable clearAndInsert = delete.andThen(walletPersistence.insertTickets(upToDate).doOnComplete(UpToDateInsertedAction.INSTANCE).doOnError(ToUseInsertErrorHandler.INSTANCE));
        return clearAndInsert;
    }

    public final Completable insertInUseTickets(List<Ticket> upToDate) {
        Completable completable = walletPersistence.updateTickets(upToDate).doOnComplete(InUseInsertedAction.INSTANCE).doOnError(InUseInsertErrorHandler.INSTANCE);
        return completable;
    }

    public final Completable clearAllTickets() {
        Completable completable = walletPersistence.clearTickets().doOnComplete(AllToUseDeletedAction.INSTANCE).doOnError(ClearToUseErrorHandler.INSTANCE);
        return completable;
    }

    public final Completable insertValidationTicket(Ticket validation) {
        Completable completable = walletPersistence.saveTicket(validation).doOnComplete(ValidationInsertedAction.INSTANCE).doOnError(ValidationInsertErrorHandler.INSTANCE);
        return completable;
    }

    public final Completable deleteTicketsByIds(List<String> ids) {
        // Unlike the other writes, this returns the persistence Completable without logging hooks.
        return walletPersistence.removeTickets(ids);
    }

    public final Observable<List<Ticket>> toInUseTickets(String profileId) {
        // The two size logs sit on either side of the filter, so each emitted list logs both its
        // raw size and its per-profile size.
        Observable<List<Ticket>> observable = walletPersistence.getInUseTickets().doOnNext(InUseSizeLogger.INSTANCE).map(new InUseTicketFilter(profileId)).doOnNext(InUseFilteredSizeLogger.INSTANCE);
        return observable;
    }

    public final Observable<List<Ticket>> toUseTickets(String profileId) {
        // Reads getAllTickets rather than getInUseTickets, then filters by profile id in the same
        // way.
        Observable<List<Ticket>> observable = walletPersistence.getAllTickets().doOnNext(ToUseSizeLogger.INSTANCE).map(new ToUseTicketFilter(profileId)).doOnNext(ToUseFilteredSizeLogger.INSTANCE);
        return observable;
    }
}
