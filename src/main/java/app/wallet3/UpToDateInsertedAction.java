/*
 * Completion callback for the insert step of replaceUpToDateToUseTickets. It logs once the new
 * to-use tickets are stored.
 */
package app.wallet3;

import io.reactivex.functions.Action;

import logging.Logger;

public final class UpToDateInsertedAction implements Action {
    public static final UpToDateInsertedAction INSTANCE = new UpToDateInsertedAction();

    @Override // app.ticket.func.ThrowingRunnable
    public final void run() {
        Logger.info("up-to-date to-use tickets inserted");
    }
}
