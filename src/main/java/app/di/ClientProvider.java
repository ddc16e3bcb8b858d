package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ClientProvider implements Factory {
    public static services.Client provideClient(AppModule appModule) {
        // Fails with the message below if the module returns null, so injected fields never
        // receive a null client.
        return Preconditions.checkNotNull(appModule.provideClient(),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
