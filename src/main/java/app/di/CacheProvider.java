package app.di;

import services.Cache;

public final class CacheProvider implements te.awb_2 {
    public static Cache provideCache(AppModule appModule) {
        // Fails with the message below if the module returns a null cache.
        return w9.awb_2.awc(appModule.provideCache(),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
