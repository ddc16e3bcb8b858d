package app.di;

import services.Store;

public final class StoreProvider implements te.awb_2 {
    public static Store provideStore(AppModule appModule) {
        // Fails with the message below if the module returns a null store.
        return w9.awb_2.awc(appModule.provideStore(),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
