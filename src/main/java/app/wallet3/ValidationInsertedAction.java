/*
 * Completion callback for TicketStore.insertValidationTicket. It logs at info level once
 * saveTicket completes.
 */
package app.wallet3;

import io.reactivex.functions.Action;

import logging.Logger;

public final class ValidationInsertedAction implements Action {
    public static final ValidationInsertedAction INSTANCE = new ValidationInsertedAction();

    @Override // app.ticket.func.ThrowingRunnable
    public final void run() {
        Logger.info("validation ticket inserted ");
    }
}
