/*
 * Builds the wallet persistence from two Room databases, one file for tickets to use and one for
 * tickets in use, both taken from the shared WalletDatabases cache.
 */
package app.wallet2;

import android.content.Context;

import fr.torrolix.ticket.common.interfaces.WalletPersistence;

public final class AppEnvironment {
    public static final AppEnvironment INSTANCE = new AppEnvironment();

    public final WalletPersistence create(Context appContext) {
        return new WalletPersistenceImpl(WalletDatabases.INSTANCE.getDatabase(appContext,
                "ap_to_use_ticket.db"), WalletDatabases.INSTANCE.getDatabase(appContext,
                "ap_in_use_ticket.db"));
    }
}
