package app.tls;

import android.os.Build;
import android.security.NetworkSecurityPolicy;

import fg.a_2;
import fg.awc_2;
import fg.awg_2;
import fg.awh_2;
import fg.c_2;

import gf.d_2;

import hg.awd_2;

import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.X509TrustManager;

import okhttp3.internal.platform.awf_2;

import ve.e_2;

import vf.s_2;

/**
 * Platform for Android API 29 and up that hands TLS socket work to the first supported socket adapter
 * matching the socket.
 */
public final class TlsPlatform extends awf_2 {

    public static final Companion Companion = new Companion(null);

    /**
     * Evaluated once when the class loads; both the awb_2.a check and API level 29 or higher must
     * hold, and the result does not change afterwards.
     */
    public static final boolean SUPPORTS_CONSCRYPT =
            okhttp3.internal.platform.awb_2.a.awc() && Build.VERSION.SDK_INT >= 29;

    public final List<a_2> adapters;

    public TlsPlatform() {
        // Order matters: the socket methods below use the first matching adapter, so an earlier
        // entry wins over a later one that also matches.
        Iterable availableAdapters = e_2.c(new a_2[]{
                awc_2.awc.awb(),
                awg_2.awb.awb(),
                new awh_2("com.google.android.gms.org.conscrypt")
        });

        List<a_2> list = new ArrayList<>();

        for (Object obj1 : availableAdapters) {
            Object obj2 = obj1;

            // Adapters whose awb returns false are dropped, so the list can be empty, and then no
            // socket ever finds a match.
            if (((a_2) obj1).awb()) {
                list.add((a_2) obj2);
            }
        }

        this.adapters = list;
    }

    public static final boolean getSupportsConscrypt() {
        return SUPPORTS_CONSCRYPT;
    }

    /**
     * Configures TLS extensions on {@code sslSocket} through the first adapter that matches it.
     */
    @Override
    public void awg(SSLSocket sslSocket, List<? extends s_2> protocols) {
        d_2.awg(sslSocket, "sslSocket");
        d_2.awg(protocols, "protocols");

        // When no adapter matches, nothing is configured and no error is raised.
        for (a_2 adapter : adapters) {
            if (adapter.awe(sslSocket)) {
                adapter.awd(sslSocket, protocols);
                return;
            }
        }
    }

    /**
     * Delegates to the first adapter that matches {@code sslSocket}; returns null when none does.
     */
    @Override
    public String c(SSLSocket sslSocket) {
        d_2.awg(sslSocket, "sslSocket");

        a_2 adapter = null;
        for (a_2 next : adapters) {
            if (next.awe(sslSocket)) {
                adapter = next;
                break;
            }
        }

        if (adapter != null) {
            return adapter.awc(sslSocket);
        }
        return null;
    }

    @Override
    public boolean e(String hostname) {
        d_2.awg(hostname, "hostname");

        // Defers to the platform network security configuration for each hostname.
        return NetworkSecurityPolicy.getInstance().isCleartextTrafficPermitted(hostname);
    }

    @Override
    public awd_2 awd(X509TrustManager trustManager) {
        d_2.awg(trustManager, "trustManager");

        return new fg.awb_2(trustManager);

    }

    @Override
    public void f(String message, int level, Throwable t) {
        d_2.awg(message, "message");

        c_2.awb(level, message, t);
    }

    public static final class Companion {

        public Companion() {
        }

        public final boolean isSupported() {
            return TlsPlatform.getSupportsConscrypt();
        }

        public final awf_2 getInstance() {
            // Returns null rather than throwing when unsupported, so callers must check the
            // result.
            return isSupported() ? new TlsPlatform() : null;
        }

        public Companion(gf.awh_2 marker) {
            this();
        }
    }
}
