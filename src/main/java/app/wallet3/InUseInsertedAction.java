/*
 * Completion callback for TicketStore.insertInUseTickets. It logs at info level once the
 * persistence update of in-use tickets completes.
 */
package app.wallet3;

import io.reactivex.functions.Action;

import logging.Logger;

public final class InUseInsertedAction implements Action {
    public static final InUseInsertedAction INSTANCE = new InUseInsertedAction();

    @Override // app.ticket.func.ThrowingRunnable
    public final void run() {
        Logger.info("up-to-date in-use tickets inserted ");
    }
}
