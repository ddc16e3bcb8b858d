package app.di;

import services.Session;

public final class SessionProvider implements te.awb_2 {
    public static Session provideSession(AppModule appModule) {
        // Fails with the message below if the module returns a null session object.
        return w9.awb_2.awc(appModule.provideSession(),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
