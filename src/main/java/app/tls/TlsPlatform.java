package app.tls;

import android.os.Build;
import android.security.NetworkSecurityPolicy;

import okhttp3.internal.platform.android.Android10SocketAdapter;
import okhttp3.internal.platform.android.AndroidCertificateChainCleaner;
import okhttp3.internal.platform.android.AndroidLogKt;
import okhttp3.internal.platform.android.ConscryptSocketAdapter;
import okhttp3.internal.platform.android.DeferredSocketAdapter;
import okhttp3.internal.platform.android.SocketAdapter;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import okhttp3.internal.tls.CertificateChainCleaner;

import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.X509TrustManager;

import okhttp3.internal.platform.Platform;

import kotlin.collections.CollectionsKt;

import okhttp3.Protocol;

/**
 * Platform for Android API 29 and up that hands TLS socket work to the first supported socket adapter
 * matching the socket.
 */
public final class TlsPlatform extends Platform {

    public static final Companion Companion = new Companion(null);

    /**
     * Evaluated once when the class loads; both the isAndroid check and API level 29 or higher must
     * hold, and the result does not change afterwards.
     */
    public static final boolean SUPPORTS_CONSCRYPT =
            Platform.Companion.isAndroid() && Build.VERSION.SDK_INT >= 29;

    public final List<SocketAdapter> adapters;

    public TlsPlatform() {
        // Order matters: the socket methods below use the first matching adapter, so an earlier
        // entry wins over a later one that also matches.
        Iterable availableAdapters = CollectionsKt.listOfNotNull(new SocketAdapter[]{
                Android10SocketAdapter.Companion.buildIfSupported(),
                new DeferredSocketAdapter(ConscryptSocketAdapter.Companion.getFactory()),
                new DeferredSocketAdapter(okhttp3.internal.platform.android.AndroidSocketAdapter.Companion.getPlayProviderFactory())
        });

        List<SocketAdapter> list = new ArrayList<>();

        for (Object obj1 : availableAdapters) {
            Object obj2 = obj1;

            // Adapters whose isSupported returns false are dropped, so the list can be empty, and then no
            // socket ever finds a match.
            if (((SocketAdapter) obj1).isSupported()) {
                list.add((SocketAdapter) obj2);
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
    public void configureTlsExtensions(SSLSocket sslSocket, String hostname, List<Protocol> protocols) {
        Intrinsics.checkNotNullParameter(sslSocket, "sslSocket");
        Intrinsics.checkNotNullParameter(protocols, "protocols");

        // When no adapter matches, nothing is configured and no error is raised.
        for (SocketAdapter adapter : adapters) {
            if (adapter.matchesSocket(sslSocket)) {
                adapter.configureTlsExtensions(sslSocket, hostname, protocols);
                return;
            }
        }
    }

    /**
     * Delegates to the first adapter that matches {@code sslSocket}; returns null when none does.
     */
    @Override
    public String getSelectedProtocol(SSLSocket sslSocket) {
        Intrinsics.checkNotNullParameter(sslSocket, "sslSocket");

        SocketAdapter adapter = null;
        for (SocketAdapter next : adapters) {
            if (next.matchesSocket(sslSocket)) {
                adapter = next;
                break;
            }
        }

        if (adapter != null) {
            return adapter.getSelectedProtocol(sslSocket);
        }
        return null;
    }

    @Override
    public boolean isCleartextTrafficPermitted(String hostname) {
        Intrinsics.checkNotNullParameter(hostname, "hostname");

        // Defers to the platform network security configuration for each hostname.
        return NetworkSecurityPolicy.getInstance().isCleartextTrafficPermitted(hostname);
    }

    @Override
    public CertificateChainCleaner buildCertificateChainCleaner(X509TrustManager trustManager) {
        Intrinsics.checkNotNullParameter(trustManager, "trustManager");

        CertificateChainCleaner cleaner = AndroidCertificateChainCleaner.Companion.buildIfSupported(trustManager);
        return cleaner != null ? cleaner : super.buildCertificateChainCleaner(trustManager);

    }

    @Override
    public void log(String message, int level, Throwable t) {
        Intrinsics.checkNotNullParameter(message, "message");

        super.log(message, level, t);
    }

    public static final class Companion {

        public Companion() {
        }

        public final boolean isSupported() {
            return TlsPlatform.getSupportsConscrypt();
        }

        public final Platform getInstance() {
            // Returns null rather than throwing when unsupported, so callers must check the
            // result.
            return isSupported() ? new TlsPlatform() : null;
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
