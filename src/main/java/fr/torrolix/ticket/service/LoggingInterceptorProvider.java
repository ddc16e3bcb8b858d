/*
 * Creates, on first use through the factory's lazy, the HTTP logging interceptor that writes
 * through HttpLogger.
 */
package fr.torrolix.ticket.service;

import kotlin.jvm.functions.Function0;

import okhttp3.logging.HttpLoggingInterceptor;

import kotlin.jvm.internal.Lambda;

public final class LoggingInterceptorProvider extends Lambda<HttpLoggingInterceptor> implements Function0<HttpLoggingInterceptor> {
    public static final LoggingInterceptorProvider INSTANCE;

    @Override
    public final HttpLoggingInterceptor invoke() {
        HttpLoggingInterceptor loggingInterceptor = (new HttpLoggingInterceptor(new HttpLogger()));
        // BODY level logs request and response lines, headers and bodies, so every body passes
        // through HttpLogger's replacement-character check.
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        return loggingInterceptor;
    }

    public LoggingInterceptorProvider() {
        super(0);
    }

    static {
        LoggingInterceptorProvider instance = new LoggingInterceptorProvider();
        INSTANCE = instance;
    }
}
