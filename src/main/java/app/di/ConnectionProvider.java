/*
 * Delegates to AppModule.provideConnection, which creates a new TcpEndpoint per call. Unlike the
 * other providers, each get or static call therefore returns a distinct object. checkNotNull turns
 * a null result into a NullPointerException.
 */
package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import account.Connection;

public final class ConnectionProvider implements Factory {
    /**
     * The module that get() asks, as Dagger's generated factories hold theirs.
     */
    public final AppModule module;

    public ConnectionProvider(AppModule module) {
        this.module = module;
    }

    @Override
    public Connection get() {
        return provideConnection(module);
    }

    public static Connection provideConnection(AppModule appModule) {
        return Preconditions.checkNotNull(appModule.provideConnection(),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
