package start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testing.AppRun.click;
import static testing.AppRun.idle;
import static testing.AppRun.screen;
import static testing.AppRun.signIn;
import static testing.AppRun.texts;
import static testing.AppRun.waitUntil;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentActivity;

import auth.UserSession;
import firebasestub.AuthProject;
import fr.torrolix.grandlac.ui.splash.SplashActivity;
import fr.torrolix.larochesuryon.R;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import testing.AppRun;

/**
 * The start and the sign-in screen through the real App (the manifest's application), against the
 * backend stand-in and the sign-in stand-in: SplashActivity launched as Android launches it, then
 * MainActivity with the intent the splash started.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * Class name of the fragment expected in the content frame while signed out, compared by name
     * against screen(main).
     */
    private static final String LOGIN = "login.LoginFragment";

    private AppRun run;

    @Before
    public void setUp() throws Exception {
        run = new AppRun();
    }

    @After
    public void tearDown() {
        run.stop();
    }

    @Test
    public void signedOutTheStartReachesTheLoginScreen() throws Exception {
        FragmentActivity main = run.start();
        assertEquals(LOGIN, screen(main).getClass().getName());
        // The toolbar title is read straight from its TextView and must be the French login label.
        assertEquals("Connexion", ((TextView) main.findViewById(R.id.activity_toolbar_text)).getText().toString());
        assertFalse(UserSession.INSTANCE.isLogged());
    }

    @Test
    public void knownEmailAndPasswordOpenTheSessionAndLeaveLogin() throws Exception {
        AuthProject.createUser("anna@example.com", "secret123");
        FragmentActivity main = run.start();
        signIn(main, "anna@example.com", "secret123");
        // Both parts are required: the session flag alone can turn true before the screen leaves
        // login.
        waitUntil(() -> UserSession.INSTANCE.isLogged() && !LOGIN.equals(screen(main).getClass().getName()));
        assertEquals("anna@example.com", UserSession.INSTANCE.getCurrentUser().getUserMail());
    }

    @Test
    public void theLogoutButtonEndsTheSessionAndShowsLogin() throws Exception {
        // signedIn creates the account with password secret123 and a complete profile, signs in
        // through Login, and returns once another screen with a view is shown.
        FragmentActivity main = run.signedIn("erik@example.com");
        main.findViewById(R.id.btn_user_logout).performClick();
        waitUntil(() -> !UserSession.INSTANCE.isLogged() && LOGIN.equals(screen(main).getClass().getName()));
    }

    @Test
    public void aWrongPasswordShowsTheErrorThenTheRightOneOpensTheSession() throws Exception {
        AuthProject.createUser("bruno@example.com", "secret123");
        FragmentActivity main = run.start();
        signIn(main, "bruno@example.com", "not-his");
        // texts only walks the activity's own window, so the message must show there; a dialog has
        // a window of its own and would not be found.
        waitUntil(() -> texts(main.getWindow().getDecorView()).contains("Adresse e-mail ou mot de passe incorrect."));
        assertFalse(UserSession.INSTANCE.isLogged());
        assertEquals(LOGIN, screen(main).getClass().getName());
        // and the right one afterwards opens the session
        signIn(main, "bruno@example.com", "secret123");
        // The retry happens on the same login screen without restarting the app, so a failed
        // attempt must leave the form usable.
        waitUntil(() -> UserSession.INSTANCE.isLogged() && !LOGIN.equals(screen(main).getClass().getName()));
    }

    @Test
    public void anEmptyFieldKeepsTheButtonOff() throws Exception {
        FragmentActivity main = run.start();
        View button = main.findViewById(R.id.btn_login);
        // With both fields empty the button is off.
        assertFalse(button.isEnabled());
        ((EditText) main.findViewById(R.id.et_login)).setText("carla@example.com");
        assertFalse("password empty", button.isEnabled());
        ((EditText) main.findViewById(R.id.et_password)).setText("secret123");
        assertTrue(button.isEnabled());
    }

    @Test
    public void theDrawerListsItsItems() throws Exception {
        FragmentActivity main = run.start();
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        // Opening the drawer and then idling lets its rows lay out as visible, since texts skips
        // any view that is not VISIBLE.
        drawer.openDrawer(Gravity.START);
        idle();
        List<String> items = texts(main.findViewById(R.id.drawerContentContainer));
        // The order is depth-first layout order, which is why the city title comes before the menu
        // rows.
        assertEquals(Arrays.asList("La Roche-sur-Yon", "Accueil", "Boutique", "Code promo", "Contact",
                "Conditions générales de vente", "Confidentialité", "Nomade"), items);
    }

    @Test
    public void aVersionBelowTheStoresMinimumMustUpdateAndLeavingEndsTheStart() throws Exception {
        // The installed version name is lowered before the splash is built, so the splash compares
        // 1.1.1 against its required minimum.
        shadowOf(run.app.getPackageManager()).getInternalMutablePackageInfo(run.app.getPackageName()).versionName = "1.1.1";
        // Built directly instead of through AppRun.start, whose wait for a hand-off to
        // MainActivity would time out here.
        Activity splash = Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("Une nouvelle version de l'application est nécessaire pour continuer."));
        // click looks for a visible view with exactly this text, taps it and idles the looper, so
        // the splash's reaction has run before the asserts.
        click(dialog.getWindow().getDecorView(), "Annuler");
        assertTrue(splash.isFinishing());
        // getNextStartedActivity returning null means the splash started no activity, MainActivity
        // included.
        assertNull("no start after it", shadowOf(splash).getNextStartedActivity());
    }

}
