package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import services.Cache;

public final class CacheProvider implements Factory {
    public static Cache provideCache(AppModule appModule) {
        // Fails with the message below if the module returns a null cache.
        return Preconditions.checkNotNull(appModule.provideCache(),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
