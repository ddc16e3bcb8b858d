package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import services.Store;

public final class StoreProvider implements Factory {
    public static Store provideStore(AppModule appModule) {
        // Fails with the message below if the module returns a null store.
        return Preconditions.checkNotNull(appModule.provideStore(),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
