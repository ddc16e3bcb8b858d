package app.network;

import android.os.Build;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/** Names the app, its version and the device in the User-Agent of every backend request. */
public final class UserAgentInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        String userAgent = AppInfo.getAppName() + "/" + AppInfo.getAppVersion()
                + " (Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + ")";
        // Replaces any User-Agent already on the request. OkHttp adds its own default only when
        // none is set.
        return chain.proceed(chain.request().newBuilder().header("User-Agent", userAgent).build());
    }
}
