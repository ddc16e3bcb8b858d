package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import services.Connection;

public final class ConnectionProvider implements Factory {
    public static Connection provideConnection(AppModule appModule) {
        // Fails with the message below on a null connection; each call gets a new endpoint.
        return Preconditions.checkNotNull(appModule.provideConnection(),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
