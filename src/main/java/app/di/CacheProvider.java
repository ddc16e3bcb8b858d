/*
 * Adapts AppModule.provideCache to Dagger's Factory shape. AppComponentImpl calls the static
 * provideCache directly, and get does the same for the module given to the constructor. A null
 * from the module fails checkNotNull with a NullPointerException carrying the message shown.
 */
package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import account.Cache;

public final class CacheProvider implements Factory {
    /**
     * The module that get() asks, as Dagger's generated factories hold theirs.
     */
    public final AppModule module;

    public CacheProvider(AppModule module) {
        this.module = module;
    }

    @Override
    public Cache get() {
        return provideCache(module);
    }

    public static Cache provideCache(AppModule appModule) {
        return Preconditions.checkNotNull(appModule.provideCache(),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
