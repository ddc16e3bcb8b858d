/*
 * Error handler for the in-use expiry timers: it logs the throwable, and the stream then
 * terminates.
 */
package app.tickets.ui;

import logging.Logger;

import io.reactivex.functions.Consumer;

public final class ExpiryErrorLogger implements Consumer<Throwable> {
    public static final ExpiryErrorLogger INSTANCE = new ExpiryErrorLogger();

    @Override
    public final void accept(Throwable th) {
        Logger.error(th);
    }
}
