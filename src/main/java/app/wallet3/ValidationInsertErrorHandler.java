/*
 * Error callback for TicketStore.insertValidationTicket. It logs a fixed warning without the
 * cause, which still reaches subscribers.
 */
package app.wallet3;

import io.reactivex.functions.Consumer;

import logging.Logger;

public final class ValidationInsertErrorHandler<T> implements Consumer<Throwable> {
    public static final ValidationInsertErrorHandler INSTANCE = new ValidationInsertErrorHandler<>();

    @Override // app.ticket.func.Consumer
    public final void accept(Throwable e) {
        Logger.warn("fail to insert validation ticket!!");
    }
}
