package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import services.Session;

public final class SessionProvider implements Factory {
    public static Session provideSession(AppModule appModule) {
        // Fails with the message below if the module returns a null session object.
        return Preconditions.checkNotNull(appModule.provideSession(),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
