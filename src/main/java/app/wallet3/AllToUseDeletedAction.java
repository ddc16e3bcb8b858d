/*
 * Completion callback that TicketStore.clearAllTickets attaches; it logs at debug level that all
 * to-use tickets were deleted.
 */
package app.wallet3;

import io.reactivex.functions.Action;

import logging.Logger;

public final class AllToUseDeletedAction implements Action {
    public static final AllToUseDeletedAction INSTANCE = new AllToUseDeletedAction();

    @Override // app.ticket.func.ThrowingRunnable
    public final void run() {
        Logger.debug("all to-use tickets deleted");
    }
}
