package app.di;

import services.Connection;

public final class ConnectionProvider implements te.awb_2 {
    public static Connection provideConnection(AppModule appModule) {
        // Fails with the message below on a null connection; each call gets a new endpoint.
        return w9.awb_2.awc(appModule.provideConnection(),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
