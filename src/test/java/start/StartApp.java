package start;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import backendstub.BackendServer;
import com.facebook.internal.FacebookInitProvider;
import fr.torrolix.larochesuryon.R;

import java.io.File;
import java.io.FileOutputStream;
import java.net.Socket;
import java.net.URI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command's launcher (README, "Start"): the backend stand-in on the app's configured
 * address, then the app under Robolectric as Android starts it (App, then the launcher activity
 * SplashActivity, then MainActivity as the splash starts it) up to its first screen, whose shown
 * texts it prints and which it saves as target/start-screen.png. Run alone:
 * mvn -q -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        URI backend = URI.create(app.getString(R.string.configuration_virtual_ticket_url));
        // Stays null when something already answers on that address, and the finally block then
        // leaves that server running.
        BackendServer server = null;
        if (!listening(backend)) {
            server = new BackendServer(backend.getPort());
            server.start();
        }
        try {
            System.out.println("backend stand-in: " + backend);
            // Android creates the manifest's providers at start-up, Robolectric does not: the
            // Facebook SDK's starts that SDK
            Robolectric.setupContentProvider(FacebookInitProvider.class, app.getPackageName() + ".FacebookInitProvider");
            // the user accepts the splash's location prompt
            shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
            // The launch intent is taken from the manifest instead of naming the splash, and its
            // component gives the class that is loaded reflectively.
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            @SuppressWarnings("unchecked")
            Class<? extends Activity> splashClass = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
            Activity splash = Robolectric.buildActivity(splashClass, launch).setup().get();
            Intent next = null;
            // Loops at most 1000 times, 20 ms apart (about 20 seconds plus looper work), until the
            // splash has started an activity and is finishing. getNextStartedActivity removes the
            // intent it returns, so it is read only while next is still null.
            for (int i = 0; i < 1000 && (next == null || !splash.isFinishing()); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                if (next == null) {
                    next = shadowOf(splash).getNextStartedActivity();
                }
                // The sleep gives the network threads time to answer between looper runs.
                Thread.sleep(20);
            }
            // If the loop ran out with the splash still open but an intent recorded, the run goes
            // on; only a missing intent aborts it.
            if (next == null) {
                throw new AssertionError("the splash started no activity");
            }
            @SuppressWarnings("unchecked")
            Class<? extends Activity> mainClass = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            // visible() attaches the window, so the decor view is laid out with a size for the
            // snapshot; the cast holds only if the started activity is a FragmentActivity.
            FragmentActivity main = (FragmentActivity) Robolectric.buildActivity(mainClass, next).setup().visible().get();
            Fragment screen = null;
            // Same bound as above. On timeout the fragment may be null or have no view yet, and
            // the run still prints and draws.
            for (int i = 0; i < 1000 && (screen == null || screen.getView() == null); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                screen = main.getSupportFragmentManager().findFragmentById(R.id.base_content_frame);
                Thread.sleep(20);
            }
            // One more idle lets posted layout and text updates land before the texts are read and
            // the view is drawn.
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("first screen: " + (screen == null ? "none" : screen.getClass().getName()));
            for (String text : testing.AppRun.texts(main.findViewById(R.id.main_activity_container))) {
                System.out.println("  " + text);
            }
            View root = main.getWindow().getDecorView();
            // Uses the decor view's laid-out size, about 720x1280 pixels for a full-screen window
            // under the 360x640 dp xhdpi qualifier; a zero width or height makes createBitmap
            // throw.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // The path is relative to the working directory, and FileOutputStream throws if the
            // target folder does not exist.
            File png = new File("target/start-screen.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                // PNG is lossless, so the quality argument of 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("saved " + png.getAbsolutePath() + " (" + bitmap.getWidth() + "x" + bitmap.getHeight() + ")");
        } finally {
            if (server != null) {
                server.stop();
            }
        }
    }

    /**
     * Probes the address with a plain TCP connect that try-with-resources closes at once. Any
     * exception, whether a refused connection or an unknown host, counts as not listening.
     */
    private static boolean listening(URI uri) {
        try (Socket socket = new Socket(uri.getHost(), uri.getPort())) {
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
