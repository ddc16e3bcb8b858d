package app.di;

import services.Config;

public final class ConfigProvider implements te.awb_2 {
    public static Config provideConfig(AppModule appModule) {
        // Fails with the message below if the module returns a null config object.
        return w9.awb_2.awc(appModule.provideConfig(),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
