/*
 * Same pattern for Client: the static provideClient serves AppComponentImpl, and get repeats it
 * for the held module. The constructor does not check the module, so a null module fails only when
 * get runs.
 */
package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ClientProvider implements Factory {
    /**
     * The module that get() asks, as Dagger's generated factories hold theirs.
     */
    public final AppModule module;

    public ClientProvider(AppModule module) {
        this.module = module;
    }

    @Override
    public account.Client get() {
        return provideClient(module);
    }

    public static account.Client provideClient(AppModule appModule) {
        return Preconditions.checkNotNull(appModule.provideClient(),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
