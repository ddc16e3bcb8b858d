/*
 * Error callback for TicketStore.clearAllTickets. It logs a fixed warning without the Throwable,
 * and because doOnError only observes, the error still reaches subscribers.
 */
package app.wallet3;

import io.reactivex.functions.Consumer;

import logging.Logger;

public final class ClearToUseErrorHandler<T> implements Consumer<Throwable> {
    public static final ClearToUseErrorHandler INSTANCE = new ClearToUseErrorHandler<>();

    @Override // app.ticket.func.Consumer
    public final void accept(Throwable e) {
        Logger.warn("fail to clear to-use tickets in persistence");
    }
}
