package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import services.Config;

public final class ConfigProvider implements Factory {
    public static Config provideConfig(AppModule appModule) {
        // Fails with the message below if the module returns a null config object.
        return Preconditions.checkNotNull(appModule.provideConfig(),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
