/*
 * Error callback for the clear step of TicketStore.replaceUpToDateToUseTickets. It logs a fixed
 * warning, and the error then ends the chain before the insert runs.
 */
package app.wallet3;

import io.reactivex.functions.Consumer;

import logging.Logger;

public final class ToUseClearErrorHandler<T> implements Consumer<Throwable> {
    public static final ToUseClearErrorHandler INSTANCE = new ToUseClearErrorHandler<>();

    @Override // app.ticket.func.Consumer
    public final void accept(Throwable e) {
        Logger.warn("fail to clear to-use ticket!!");
    }
}
