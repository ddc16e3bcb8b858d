/*
 * Error callback for the insert step of replaceUpToDateToUseTickets. It logs a fixed warning
 * without the cause, which still reaches subscribers.
 */
package app.wallet3;

import io.reactivex.functions.Consumer;

import logging.Logger;

public final class ToUseInsertErrorHandler<T> implements Consumer<Throwable> {
    public static final ToUseInsertErrorHandler INSTANCE = new ToUseInsertErrorHandler<>();

    @Override // app.ticket.func.Consumer
    public final void accept(Throwable e) {
        Logger.warn("fail to insert to-use ticket!!");
    }
}
