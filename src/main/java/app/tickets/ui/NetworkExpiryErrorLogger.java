/*
 * Error handler for network expiry timers: it only logs the throwable, and the stream then
 * terminates.
 */
package app.tickets.ui;

import logging.Logger;

import io.reactivex.functions.Consumer;

public final class NetworkExpiryErrorLogger implements Consumer<Throwable> {
    public static final NetworkExpiryErrorLogger INSTANCE = new NetworkExpiryErrorLogger();

    @Override
    public final void accept(Throwable th) {
        Logger.error(th);
    }
}
