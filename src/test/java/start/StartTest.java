package start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import auth.CoreClient;
import com.facebook.internal.FacebookInitProvider;
import auth.UserSession;
import backendstub.BackendServer;
import firebasestub.AuthProject;
import fr.torrolix.larochesuryon.R;
import fr.torrolix.ticket.common.model.TorrolixNetworkConfiguration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Assume;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start and the sign-in screen through the real App (the manifest's application), against the
 * backend stand-in and the sign-in stand-in: SplashActivity launched as Android launches it, then
 * MainActivity with the intent the splash started. The app's classes are named, not imported, so
 * this compiles while they are left out of the build; then it is skipped.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private static final String SPLASH = "fr.torrolix.grandlac.ui.splash.SplashActivity";
    private static final String LOGIN = "login.LoginFragment";

    private BackendServer server;
    private Application app;

    @BeforeClass
    public static void startIsInTheBuild() {
        Assume.assumeTrue("the start is left out of the build", exists("fr.torrolix.grandlac.App") && exists(SPLASH));
    }

    @Before
    public void setUp() throws Exception {
        server = new BackendServer(0);
        server.start();
        app = RuntimeEnvironment.getApplication();
        String networkId = String.valueOf(app.getResources().getInteger(R.integer.configuration_network_id));
        CoreClient.INSTANCE.loadConfiguration(app, new TorrolixNetworkConfiguration(server.getBaseUrl(), networkId, null));
        AuthProject.reset();
        // Android creates the manifest's providers at start-up, Robolectric does not: the Facebook
        // SDK's (facebook-core's manifest) starts that SDK
        Robolectric.setupContentProvider(FacebookInitProvider.class, app.getPackageName() + ".FacebookInitProvider");
        // the user accepts the location prompt of the splash
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void signedOutTheStartReachesTheLoginScreen() throws Exception {
        FragmentActivity main = start();
        assertEquals(LOGIN, screen(main).getClass().getName());
        assertEquals("Connexion", ((TextView) main.findViewById(R.id.activity_toolbar_text)).getText().toString());
        assertFalse(UserSession.INSTANCE.isLogged());
    }

    @Test
    public void knownEmailAndPasswordOpenTheSessionAndLeaveLogin() throws Exception {
        AuthProject.createUser("anna@example.com", "secret123");
        FragmentActivity main = start();
        signIn(main, "anna@example.com", "secret123");
        waitUntil(() -> UserSession.INSTANCE.isLogged() && !LOGIN.equals(screen(main).getClass().getName()));
        assertEquals("anna@example.com", UserSession.INSTANCE.getCurrentUser().getUserMail());
    }

    @Test
    public void wrongPasswordShowsTheError() throws Exception {
        AuthProject.createUser("bruno@example.com", "secret123");
        FragmentActivity main = start();
        signIn(main, "bruno@example.com", "not-his");
        waitUntil(() -> texts(main.getWindow().getDecorView()).contains("Adresse e-mail ou mot de passe incorrect."));
        assertFalse(UserSession.INSTANCE.isLogged());
        assertEquals(LOGIN, screen(main).getClass().getName());
    }

    @Test
    public void anEmptyFieldKeepsTheButtonOff() throws Exception {
        FragmentActivity main = start();
        View button = main.findViewById(R.id.btn_login);
        assertFalse(button.isEnabled());
        ((EditText) main.findViewById(R.id.et_login)).setText("carla@example.com");
        assertFalse("password empty", button.isEnabled());
        ((EditText) main.findViewById(R.id.et_password)).setText("secret123");
        assertTrue(button.isEnabled());
    }

    @Test
    public void theDrawerListsItsItems() throws Exception {
        FragmentActivity main = start();
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        drawer.openDrawer(Gravity.START);
        idle();
        List<String> items = texts(main.findViewById(R.id.drawerContentContainer));
        assertEquals(Arrays.asList("La Roche-sur-Yon", "Accueil", "Boutique", "Code promo", "Contact",
                "Conditions générales de vente", "Confidentialité", "Nomade"), items);
    }

    /** SplashActivity as the launcher starts it, then MainActivity as the splash starts it. */
    @SuppressWarnings("unchecked")
    static FragmentActivity start() throws Exception {
        Class<? extends Activity> splashClass = (Class<? extends Activity>) Class.forName(SPLASH);
        Activity splash = Robolectric.buildActivity(splashClass, new Intent(Intent.ACTION_MAIN)).setup().get();
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] != null || (next[0] = shadowOf(splash).getNextStartedActivity()) != null) && splash.isFinishing());
        Class<? extends Activity> mainClass = (Class<? extends Activity>) Class.forName(next[0].getComponent().getClassName());
        FragmentActivity main = (FragmentActivity) Robolectric.buildActivity(mainClass, next[0]).setup().get();
        waitUntil(() -> screen(main) != null && screen(main).getView() != null);
        return main;
    }

    static void signIn(FragmentActivity main, String email, String password) {
        ((EditText) main.findViewById(R.id.et_login)).setText(email);
        ((EditText) main.findViewById(R.id.et_password)).setText(password);
        View button = main.findViewById(R.id.btn_login);
        assertTrue(button.isEnabled());
        button.performClick();
    }

    static Fragment screen(FragmentActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.base_content_frame);
    }

    /** The texts of the shown TextViews under the view, in layout order. */
    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15_000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            Thread.sleep(20);
        }
    }

    private static boolean exists(String className) {
        try {
            Class.forName(className, false, StartTest.class.getClassLoader());
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }
}
