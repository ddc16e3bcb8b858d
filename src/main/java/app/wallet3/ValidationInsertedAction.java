package app.wallet3;

import app.ticket.func.ThrowingRunnable;

import logging.Logger;

/**
 * Completion hook for inserting a validation ticket. It only writes an info log.
 */
public final class ValidationInsertedAction implements ThrowingRunnable {
    public static final ValidationInsertedAction INSTANCE = new ValidationInsertedAction();

    @Override // app.ticket.func.ThrowingRunnable
    public final void run() {
        Logger.info("validation ticket inserted ");
    }
}
