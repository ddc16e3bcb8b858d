/*
 * Provides one shared HostnameVerifier whose verify method forwards each hostname check to the
 * verifier HttpsURLConnection reports as its default, so the HTTP client follows the platform's
 * rule.
 */
package fr.torrolix.ticket.service;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public final class DelegatingHostnameVerifier implements HostnameVerifier {
    public static final DelegatingHostnameVerifier INSTANCE;

    // Hands the check to the platform's standard hostname verification.
    @Override
    public final boolean verify(String hostname, SSLSession session) {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }

    static {
        DelegatingHostnameVerifier instance = new DelegatingHostnameVerifier();
        INSTANCE = instance;
    }
}
