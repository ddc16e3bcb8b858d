/*
 * Passes through the module's Store, which is the StoreImpl singleton with AppModule as shown.
 * AppComponentImpl uses the static method for the shop and itineration translators. checkNotNull
 * throws NullPointerException if the module yields null.
 */
package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import account.Store;

public final class StoreProvider implements Factory {
    /**
     * The module that get() asks, as Dagger's generated factories hold theirs.
     */
    public final AppModule module;

    public StoreProvider(AppModule module) {
        this.module = module;
    }

    @Override
    public Store get() {
        return provideStore(module);
    }

    public static Store provideStore(AppModule appModule) {
        return Preconditions.checkNotNull(appModule.provideStore(),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
