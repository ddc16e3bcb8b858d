package app.di;

public final class ClientProvider implements te.awb_2 {
    public static services.Client provideClient(AppModule appModule) {
        // Fails with the message below if the module returns null, so injected fields never
        // receive a null client.
        return w9.awb_2.awc(appModule.provideClient(),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
