package app.network;

import java.io.IOException;

import app.util.HmacKt;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Signs every backend request: a timestamp header, and the HMAC-SHA1 (app/util/HmacKt) of the
 * method, the URL and that timestamp, keyed with the app's name and version.
 */
public final class SignedRequestInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // Seconds, not milliseconds: 12345678 ms gives "12345".
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000L);
        // The parts are joined with no separator, as in "GET" + url + "12345". The body is not
        // signed.
        String signature = HmacKt.hmacSha1Hex(request.method() + request.url() + timestamp,
                AppInfo.getAppName() + AppInfo.getAppVersion());
        return chain.proceed(request.newBuilder()
                .header("X-Timestamp", timestamp)
                .header("X-Signature", signature)
                .build());
    }
}
