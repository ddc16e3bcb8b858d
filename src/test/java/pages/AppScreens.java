package pages;

import android.app.Application;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import auth.UserSession;
import backendstub.BackendServer;
import fr.torrolix.grandlac.ui.main.MainActivity;
import testing.AppRun;

import org.robolectric.Robolectric;

/**
 * The app against the backend stand-in (testing.AppRun) with an account signed in by its token
 * before MainActivity starts, as after an earlier sign-in: MainActivity opened the way the splash
 * opens it.
 */
final class AppScreens {
    final AppRun run;
    final BackendServer server;
    final Application app;
    final String networkId;

    AppScreens() throws Exception {
        run = new AppRun();
        server = run.server;
        app = run.app;
        networkId = run.networkId;
    }

    void signIn(String uid) {
        UserSession.INSTANCE.login("idtoken:" + uid + ":" + uid + "@example.com").blockingGet();
    }

    void stop() {
        run.stop();
    }

    /** MainActivity started with this intent, once its first screen shows. */
    static FragmentActivity startMain(Intent intent) throws Exception {
        FragmentActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        AppRun.waitUntil(() -> AppRun.screen(main) != null && AppRun.screen(main).getView() != null);
        return main;
    }
}
