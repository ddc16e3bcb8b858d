/*
 * Completion callback for the clear step of replaceUpToDateToUseTickets. It logs at info level
 * before andThen starts the insert.
 */
package app.wallet3;

import io.reactivex.functions.Action;

import logging.Logger;

public final class ToUseDeletedAction implements Action {
    public static final ToUseDeletedAction INSTANCE = new ToUseDeletedAction();

    @Override // app.ticket.func.ThrowingRunnable
    public final void run() {
        Logger.info("to-use tickets deleted");
    }
}
