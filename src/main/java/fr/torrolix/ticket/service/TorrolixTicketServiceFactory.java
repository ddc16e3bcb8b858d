/*
 * Builds Retrofit clients for TicketApi. Each createService call makes a new OkHttpClient, but all
 * of them share one disk cache, and each gets the lazily built Gson and an RxJava2 call adapter.
 * The Gson, both deserializers and the logging interceptor are each built once, on first request,
 * through Kotlin lazies set up in the static block. The ODStop and ODStation deserializers reach
 * Gson through those lazies.
 */
package fr.torrolix.ticket.service;

import android.content.Context;

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializer;

import retrofit2.converter.gson.GsonConverterFactory;

import fr.torrolix.ticket.common.model.origindestination.ODStation;
import fr.torrolix.ticket.common.model.origindestination.ODStop;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import okhttp3.logging.HttpLoggingInterceptor;

import java.io.File;
import java.util.concurrent.TimeUnit;

import kotlin.LazyKt;
import kotlin.Lazy;

import logging.Logger;

import app.network.SignedRequestInterceptor;
import app.network.UserAgentInterceptor;

import retrofit2.Retrofit;

import io.reactivex.schedulers.Schedulers;

public final class TorrolixTicketServiceFactory {
    public static final TorrolixTicketServiceFactory INSTANCE;

    public static final Lazy gsonLazy;
    public static final Lazy odStationDeserializerLazy;
    public static final Lazy odStopDeserializerLazy;
    public static final Lazy loggingInterceptorLazy;

    /**
     * Created on the first createHttpClient call and reused by every later client; guarded by the
     * synchronized getter.
     */
    private static Cache httpCache;

    private static synchronized Cache getHttpCache(final Context appContext) {
        if (httpCache == null) {
            // 10L * 1024 * 1024 is 10,485,760 bytes, the cache's upper size, stored in an
            // http_cache folder under the app's cache directory.
            httpCache = new Cache(new File(appContext.getCacheDir(), "http_cache"), 10L * 1024 * 1024);
        }
        return httpCache;
    }

    /**
     * Static accessors that take the factory explicitly; GsonProvider and OdStopDeserializer call
     * them with INSTANCE.
     */
    public static final JsonDeserializer odStationDeserializerOf(TorrolixTicketServiceFactory factory) {
        return factory.getOdStationDeserializer();
    }

    public static final JsonDeserializer odStopDeserializerOf(TorrolixTicketServiceFactory factory) {
        return factory.getOdStopDeserializer();
    }

    public final JsonDeserializer<ODStation> getOdStationDeserializer() {
        return (JsonDeserializer)odStationDeserializerLazy.getValue();
    }

    public final JsonDeserializer<ODStop> getOdStopDeserializer() {
        return (JsonDeserializer)odStopDeserializerLazy.getValue();
    }

    public final com.google.gson.Gson getGson() {
        return (com.google.gson.Gson)gsonLazy.getValue();
    }

    public final OkHttpClient createHttpClient(final Context appContext) {
        SignedRequestInterceptor signedRequestInterceptor = new SignedRequestInterceptor();
        OkHttpClient.Builder clientBuilder = (new OkHttpClient.Builder()).cache(getHttpCache(appContext));
        TimeUnit unit = TimeUnit.SECONDS;
        clientBuilder = clientBuilder.connectTimeout(60L, unit).readTimeout(60L, unit).writeTimeout(60L, unit);
        try {
            // Logging is added only when this boolean resource is true. If reading it throws, the
            // exception is logged and the client is built without logging.
            final boolean isDebug = appContext.getResources().getBoolean(ResourceIds.ap_setting_http_log);

            // Added before the signing and user-agent interceptors, so it runs first and logs the
            // request before those interceptors change it.
            if (isDebug)
            clientBuilder = clientBuilder.addInterceptor(getLoggingInterceptor());
        } catch (Exception e) {
            Logger.logException(e);
        }

        clientBuilder.hostnameVerifier(DelegatingHostnameVerifier.INSTANCE);
        clientBuilder = clientBuilder.addInterceptor(signedRequestInterceptor);
        clientBuilder = clientBuilder.addInterceptor(new UserAgentInterceptor());
        return clientBuilder.build();
    }

    public final HttpLoggingInterceptor getLoggingInterceptor() {
        return (HttpLoggingInterceptor)loggingInterceptorLazy.getValue();
    }

    public final TicketApi createService(final Context appContext, final String url) {

        OkHttpClient httpClient = this.createHttpClient(appContext);
        // Calls made through TicketApi subscribe on the io scheduler unless told otherwise.
        Retrofit retrofit = (new Retrofit.Builder())
                .client(httpClient)
                .baseUrl(url)
                .addConverterFactory(GsonConverterFactory.create(this.getGson()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
                .build();

        return retrofit.create(TicketApi.class);
    }

    static {
        TorrolixTicketServiceFactory instance = new TorrolixTicketServiceFactory();
        INSTANCE = instance;
        // Each lazy only stores its provider here, and nothing is built until getValue. This lets
        // GsonProvider read INSTANCE and the deserializer lazies after this block has run.
        gsonLazy = LazyKt.lazy(GsonProvider.INSTANCE);
        odStationDeserializerLazy = LazyKt.lazy(OdStationDeserializerSupplier.INSTANCE);
        odStopDeserializerLazy = LazyKt.lazy(OdStopDeserializerSupplier.INSTANCE);
        loggingInterceptorLazy = LazyKt.lazy(LoggingInterceptorProvider.INSTANCE);
    }
}
