/*
 * Returns the module's Config, which AppModule takes from WalletRepository.instance.
 * AppComponentImpl uses the static method. A null result raises NullPointerException through
 * checkNotNull, so callers never receive null.
 */
package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import account.Config;

public final class ConfigProvider implements Factory {
    /**
     * The module that get() asks, as Dagger's generated factories hold theirs.
     */
    public final AppModule module;

    public ConfigProvider(AppModule module) {
        this.module = module;
    }

    @Override
    public Config get() {
        return provideConfig(module);
    }

    public static Config provideConfig(AppModule appModule) {
        return Preconditions.checkNotNull(appModule.provideConfig(),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
