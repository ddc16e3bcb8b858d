/*
 * Hands out the module's Session, which is the SessionImpl singleton with AppModule as shown. It
 * is the provider AppComponentImpl calls most often. The null check throws NullPointerException
 * with the message given rather than returning null.
 */
package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import account.Session;

public final class SessionProvider implements Factory {
    /**
     * The module that get() asks, as Dagger's generated factories hold theirs.
     */
    public final AppModule module;

    public SessionProvider(AppModule module) {
        this.module = module;
    }

    @Override
    public Session get() {
        return provideSession(module);
    }

    public static Session provideSession(AppModule appModule) {
        return Preconditions.checkNotNull(appModule.provideSession(),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
