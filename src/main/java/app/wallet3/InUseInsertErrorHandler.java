/*
 * Error callback for TicketStore.insertInUseTickets. It logs a fixed warning without the cause,
 * and the error still reaches subscribers.
 */
package app.wallet3;

import io.reactivex.functions.Consumer;

import logging.Logger;

public final class InUseInsertErrorHandler<T> implements Consumer<Throwable> {
    public static final InUseInsertErrorHandler INSTANCE = new InUseInsertErrorHandler<>();

    @Override // app.ticket.func.Consumer
    public final void accept(Throwable e) {
        Logger.warn("fail to insert in-use tickets!!");
    }
}
