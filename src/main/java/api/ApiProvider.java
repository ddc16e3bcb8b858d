package api;

import android.text.TextUtils;

import fr.torrolix.grandlac.App;
import fr.torrolix.larochesuryon.R;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The push server's client, on the URL of R.string.push_server_url. With no URL set (as here: the
 * push server is not served) there is none, and PushHelper registers nothing.
 */
public final class ApiProvider {

    private static PushApi pushApi;

    private ApiProvider() {
    }

    /**
     * Synchronized so that concurrent first calls build only one client. With no URL it returns
     * null and reads the string again on the next call. Retrofit requires the URL to end in '/'.
     */
    public static synchronized PushApi pushApi() {
        if (pushApi == null) {
            String url = App.getAppContext().getString(R.string.push_server_url);
            if (TextUtils.isEmpty(url)) {
                return null;
            }
            pushApi = new Retrofit.Builder()
                    .baseUrl(url)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(PushApi.class);
        }
        return pushApi;
    }
}
