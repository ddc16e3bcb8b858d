/*
 * Drives the app's account screens end to end through AppRun, which starts a fresh backend server
 * and resets the sign-in project for each test, then launches the splash and main activity. Each
 * test taps real views, then calls waitUntil, which runs the main looper until the expected
 * fragment fills the content frame, because network answers arrive on other threads. Google,
 * Facebook and phone sign-in open another activity for a result. The test builds that activity, or
 * writes its answer itself, and passes the result back to main with receiveResult. Outcomes are
 * checked in the UserSession and auth-holder singletons, in the AuthProject records, and in the
 * backend's stored user JSON, read through user().
 */
package start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testing.AppRun.idle;
import static testing.AppRun.screen;
import static testing.AppRun.signIn;
import static testing.AppRun.waitUntil;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginClient;
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.google.gson.JsonObject;

import app.profile.ProfileSelectorFragment;
import app.profile.incomplete.IncompleteProfileFragment;
import app.resetpassword.ResetPasswordFragment;
import app.session.AppState;
import app.shop.product.ShopProductFragment;
import app.signup.SignUpFragment;
import app.signup.SignUpFragment2;
import auth.TorrolixPassAuthHolder;
import auth.UserSession;
import backendstub.Backend;
import firebasestub.AuthProject;
import fr.torrolix.larochesuryon.R;
import fr.torrolix.ticket.service.login.phone.firebaseui.PhoneActivity;
import form.validation.SettingsMainFragment;
import login.LoginProvider;
import profile.ProfileFragment;
import testing.AppRun;
import ticket.home.HomeFragment;

import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The account screens as the app joins them, from the login screen, against the sign-in stand-in
 * and the backend stand-in: sign-in with Google, Facebook and the phone, sign-up and the
 * after-sign-up screen, the password reset, the profile picker, the incomplete-profile form, and
 * the profile screen editing a profile or adding one.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {
    /**
     * Created anew for every test, so no test sees another's backend data. tearDown stops its
     * server.
     */
    private AppRun run;
    /**
     * The running server's backend, used to seed extra profiles and to read back what the app
     * saved.
     */
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        // The constructor already starts the server and resets AuthProject, so tests need no
        // further preparation before run.start().
        run = new AppRun();
        backend = run.server.getBackend();
        // Set before each test so every test begins with the same flag C value, whatever an
        // earlier test left.
        AppState.setFlagC(false);
    }

    @After
    public void tearDown() {
        // Stops the server that the AppRun constructor started. Without this, each test would
        // leave a server running.
        run.stop();
    }

    @Test
    public void googleButtonOpensTheSessionOfTheDevicesAccount() throws Exception {
        // The account the Google hub signs in with. The final e-mail assertion expects this
        // address.
        AuthProject.setGoogleAccountEmail("gina@example.com");
        FragmentActivity main = run.start();
        main.findViewById(R.id.btn_google).performClick();
        // Robolectric records the started intent instead of launching it, so the test builds
        // SignInHubActivity from it and hands that activity's result code and data back to main by
        // hand.
        Intent chooser = shadowOf(main).getNextStartedActivityForResult().intent;
        Activity hub = Robolectric.buildActivity(SignInHubActivity.class, chooser).create().get();
        shadowOf(main).receiveResult(chooser, shadowOf(hub).getResultCode(), shadowOf(hub).getResultIntent());

        // a new account has no names yet: the incomplete-profile form follows
        waitUntil(() -> screen(main) instanceof IncompleteProfileFragment && UserSession.INSTANCE.isLogged());
        // The session's user mail comes from the Google account, not from anything typed.
        assertEquals("gina@example.com", UserSession.INSTANCE.getCurrentUser().getUserMail());
        // The provider kept by the auth holder is the only check telling this sign-in apart from
        // the Facebook and phone ones.
        assertEquals(LoginProvider.GOOGLE, TorrolixPassAuthHolder.INSTANCE.getTorrolixPassAuth().getLoginProvider());
    }

    @Test
    public void facebookButtonOpensTheSessionOfTheFacebookAccount() throws Exception {
        FragmentActivity main = run.start();
        main.findViewById(R.id.btn_facebook).performClick();
        Intent login = shadowOf(main).getNextStartedActivityForResult().intent;
        // Facebook's login dialog answers the SDK's request with an access token
        LoginClient.Request request = login.getBundleExtra(com.facebook.login.LoginFragment.REQUEST_KEY)
                .getParcelable(com.facebook.login.LoginFragment.EXTRA_REQUEST);
        // The token reuses the request's permissions and the SDK's application id, so the login
        // result is built from the same request the SDK sent.
        AccessToken token = new AccessToken("fb-token-1", FacebookSdk.getApplicationId(), "fb-user-1",
                request.getPermissions(), null, null, AccessTokenSource.FACEBOOK_APPLICATION_WEB, null, null, null);
        // Main receives what the login dialog would return: RESULT_OK and a token result under the
        // SDK's result key.
        shadowOf(main).receiveResult(login, Activity.RESULT_OK, new Intent()
                .putExtra(com.facebook.login.LoginFragment.RESULT_KEY, LoginClient.Result.createTokenResult(request, token)));

        waitUntil(() -> screen(main) instanceof IncompleteProfileFragment && UserSession.INSTANCE.isLogged());
        assertEquals(LoginProvider.FACEBOOK, TorrolixPassAuthHolder.INSTANCE.getTorrolixPassAuth().getLoginProvider());
        String uid = TorrolixPassAuthHolder.INSTANCE.getTorrolixPassAuth().getCurrentUser().getUid();
        // The token given above must be stored as the facebook.com identity of the signed-in uid,
        // which shows the app passed it on to the sign-in project.
        assertEquals("fb-token-1", AuthProject.get(uid).identities.get("facebook.com"));
    }

    @Test
    public void phoneButtonSignsInWithTheSmsCode() throws Exception {
        FragmentActivity main = run.start();
        main.findViewById(R.id.btn_login_phone).performClick();
        Intent request = shadowOf(main).getNextStartedActivityForResult().intent;
        // setup() carries PhoneActivity through create, start and resume, so its views exist
        // before the test types into them.
        Activity phone = Robolectric.buildActivity(PhoneActivity.class, request).setup().get();
        TextView message = phone.findViewById(R.id.phone_auth_message);
        EditText code = phone.findViewById(R.id.phone_auth_code);
        ((EditText) phone.findViewById(R.id.phone_auth_number)).setText("06 12 34 56 78");
        phone.findViewById(R.id.phone_auth_send_code).performClick();
        // The code field appears only once sending has gone through, so the test waits for it
        // before typing.
        waitUntil(() -> code.getVisibility() == View.VISIBLE);
        // A wrong code first: the screen must show the invalid-code message and stay open.
        code.setText("000000");
        phone.findViewById(R.id.phone_auth_verify).performClick();
        waitUntil(() -> message.getText().toString().equals("Le code de vérification n'est pas valide."));
        // The right code is looked up for +33612345678. The later assertions expect the typed "06
        // 12 34 56 78" to end up in that form.
        code.setText(AuthProject.smsCodeFor("+33612345678"));
        phone.findViewById(R.id.phone_auth_verify).performClick();
        // PhoneActivity sets its result before finishing, so the result code and data read next
        // are final.
        waitUntil(phone::isFinishing);
        shadowOf(main).receiveResult(request, shadowOf(phone).getResultCode(), shadowOf(phone).getResultIntent());

        waitUntil(() -> screen(main) instanceof IncompleteProfileFragment && UserSession.INSTANCE.isLogged());
        assertEquals("+33612345678", UserSession.INSTANCE.getCurrentUser().getPhoneNumber());
        // The number must reach the backend's stored user as well as the session.
        assertEquals("+33612345678", user().get("userPhoneNumber").getAsString());
        assertEquals(LoginProvider.PHONE, TorrolixPassAuthHolder.INSTANCE.getTorrolixPassAuth().getLoginProvider());
    }

    @Test
    public void signUpFormCreatesTheAccountThenShowsTheAfterSignUpScreen() throws Exception {
        FragmentActivity main = run.start();
        main.findViewById(R.id.tv_sign_up).performClick();
        // Waiting for the resumed state ensures the form's views are attached before findViewById
        // looks them up.
        waitUntil(() -> screen(main) instanceof SignUpFragment && screen(main).isResumed());
        text(main, R.id.inscriptionfirst_name, "Claire");
        text(main, R.id.inscription_last_name, "Martin");
        text(main, R.id.inscription_email, "claire@example.com");
        text(main, R.id.inscription_phone, "0612345678");
        text(main, R.id.inscription_password, "Secret123!abc");
        text(main, R.id.inscription_password_confirmation, "Secret123!abc");
        View submit = main.findViewById(R.id.inscription_button);
        ((android.widget.CompoundButton) main.findViewById(R.id.inscription_cgv)).setChecked(true);
        // Confirms the form accepts these values and the ticked terms box before submitting.
        assertTrue(submit.isEnabled());
        submit.performClick();

        waitUntil(() -> screen(main) instanceof SignUpFragment2);
        assertTrue(UserSession.INSTANCE.isLogged());
        JsonObject user = user();
        assertEquals("Claire", user.get("userName").getAsString());
        assertEquals("Martin", user.get("userLastname").getAsString());
        assertEquals("claire@example.com", user.get("userMail").getAsString());
        // Sign-up creates the sign-in account as well as the backend user.
        assertNotNull(AuthProject.findByEmail("claire@example.com"));
        // skipping leads a new account to the shop
        main.findViewById(R.id.validate_registration_button_skip).performClick();
        // The skip button leads to the shop.
        waitUntil(() -> screen(main) instanceof ShopProductFragment);
    }

    @Test
    public void forgottenPasswordSendsTheResetMail() throws Exception {
        // Created beforehand so the typed e-mail belongs to an existing account.
        AuthProject.createUser("emma@example.com", "secret123");
        FragmentActivity main = run.start();
        main.findViewById(R.id.tv_forget_pwd).performClick();
        waitUntil(() -> screen(main) instanceof ResetPasswordFragment && screen(main).isResumed());
        text(main, R.id.reset_identifier, "emma@example.com");
        View send = main.findViewById(R.id.button_reset);
        assertTrue(send.isEnabled());
        send.performClick();

        waitUntil(() -> !AuthProject.passwordResetEmails().isEmpty());
        // Exactly one reset mail, sent to the typed address.
        assertEquals(Collections.singletonList("emma@example.com"), AuthProject.passwordResetEmails());
    }

    @Test
    public void accountWithSeveralProfilesPicksOneThenOpensHome() throws Exception {
        // A complete main profile with password secret123. Its user token lets a second profile be
        // attached below.
        String userToken = run.account("paul@example.com", "Paul", "Durand");
        JsonObject kid = new JsonObject();
        kid.addProperty("userToken", userToken);
        kid.addProperty("network_id", run.networkId);
        kid.addProperty("userName", "Lea");
        kid.addProperty("userLastname", "Durand");
        kid.addProperty("userMail", "lea@example.com");
        // The added profile's id, compared with the session's profile id at the end.
        String kidId = backend.createProfile(kid).get("userId").getAsString();

        FragmentActivity main = run.start();
        signIn(main, "paul@example.com", "secret123");
        waitUntil(() -> screen(main) instanceof ProfileSelectorFragment && screen(main).getView() != null);
        // Two rows, one per profile, before the rotation.
        waitUntil(() -> ((RecyclerView) main.findViewById(R.id.rv_profile_selector)).getChildCount() == 2);
        // the system rebuilds the screen (a rotation): the token and the profiles stay
        FragmentActivity again = (FragmentActivity) run.main.recreate().get();
        waitUntil(() -> screen(again) instanceof ProfileSelectorFragment && screen(again).getView() != null);
        RecyclerView list = again.findViewById(R.id.rv_profile_selector);
        waitUntil(() -> list.getChildCount() == 2);
        // Row 0 holds the main profile, so row 1 is Lea Durand, as the next assertion confirms.
        View row = list.getChildAt(1);
        assertEquals("Lea Durand", ((TextView) row.findViewById(R.id.txtProfileName)).getText().toString());
        row.findViewById(R.id.layout_profile).performClick();

        waitUntil(() -> screen(again) instanceof HomeFragment);
        // Tapping the row must make the chosen profile the session's current one.
        assertEquals(kidId, UserSession.INSTANCE.getCurrentUser().getProfileId());
    }

    @Test
    public void incompleteProfileIsCompletedThenHomeOpens() throws Exception {
        // Only a sign-in account, with no names on the backend, so after sign-in the app asks to
        // complete the profile.
        AuthProject.createUser("ines@example.com", "secret123");
        FragmentActivity main = run.start();
        signIn(main, "ines@example.com", "secret123");
        waitUntil(() -> screen(main) instanceof IncompleteProfileFragment && screen(main).getView() != null);
        // the system rebuilds the screen (a rotation): it still offers to complete the profile later
        FragmentActivity again = (FragmentActivity) run.main.recreate().get();
        waitUntil(() -> screen(again) instanceof IncompleteProfileFragment && screen(again).getView() != null);
        // After the rebuild the cancel button must still carry the "later" label.
        assertEquals(again.getString(R.string.missing_info_button_later), ((TextView) again.findViewById(R.id.tv_cancel)).getText().toString());
        // the account's e-mail is known: only the names are asked
        assertEquals(View.GONE, again.findViewById(R.id.input_email).getVisibility());
        text(again, R.id.et_first_name, "Ines");
        text(again, R.id.et_name, "Petit");
        View save = again.findViewById(R.id.btn_save);
        assertTrue(save.isEnabled());
        // Saving sends both names. The assertions that follow read them from the backend.
        save.performClick();

        waitUntil(() -> screen(again) instanceof HomeFragment);
        JsonObject user = user();
        assertEquals("Ines", user.get("userName").getAsString());
        assertEquals("Petit", user.get("userLastname").getAsString());
    }

    @Test
    public void profileScreenSavesTheEditedName() throws Exception {
        // signedIn gives this account the names Alex Martin.
        FragmentActivity main = run.signedIn("olga@example.com");
        main.findViewById(R.id.navigation_drawer_tickets_profil).performClick();
        waitUntil(() -> screen(main) instanceof SettingsMainFragment && screen(main).getView() != null);
        main.findViewById(R.id.btn_account).performClick();
        waitUntil(() -> screen(main) instanceof ProfileFragment && screen(main).getView() != null);
        View save = main.findViewById(R.id.btnValidate);
        text(main, R.id.edtFirstName, "Olivia");
        // The button is waited on rather than asserted, because it may only be enabled after the
        // text change has been handled.
        waitUntil(save::isEnabled);
        save.performClick();

        // Polls the backend, since the update arrives from another thread.
        waitUntil(() -> "Olivia".equals(user().get("userName").getAsString()));
        // The untouched last name from signedIn must survive the edit.
        assertEquals("Martin", user().get("userLastname").getAsString());
    }

    @Test
    public void profileMenuAddsAProfile() throws Exception {
        String userToken = run.account("rita@example.com", "Rita", "Blanc");
        FragmentActivity main = run.start();
        signIn(main, "rita@example.com", "secret123");
        waitUntil(() -> screen(main) instanceof HomeFragment);
        main.findViewById(R.id.header_picto_filter).performClick();
        // Runs pending looper work so the popup is shown before it is read.
        idle();
        // The popup is not part of the activity's views, so its list is taken from the app's
        // latest popup window.
        RecyclerView menu = shadowOf(run.app).getLatestPopupWindow().getContentView().findViewById(R.id.rv_profile_selector);
        // Two rows: the account's single profile and the row that adds a profile.
        waitUntil(() -> menu.getChildCount() == 2);
        // the last row adds a profile
        menu.getChildAt(1).performClick();
        waitUntil(() -> screen(main) instanceof ProfileFragment && screen(main).getView() != null);
        text(main, R.id.edtFirstName, "Tom");
        text(main, R.id.edtLastName, "Blanc");
        View save = main.findViewById(R.id.btnValidate);
        waitUntil(save::isEnabled);
        save.performClick();

        // Waits until the backend holds two profiles. Index 1 is the one just added.
        waitUntil(() -> backend.getUser(userToken).getAsJsonArray("profiles").size() == 2);
        JsonObject added = backend.getUser(userToken).getAsJsonArray("profiles").get(1).getAsJsonObject();
        assertEquals("Tom", added.get("userName").getAsString());
        assertEquals("Blanc", added.get("userLastname").getAsString());
    }

    /** The signed-in profile as the backend stand-in holds it. */
    private JsonObject user() {
        // Looks the user up by the session's token and returns its "user" object, which holds the
        // fields the tests assert on.
        return backend.getUser(UserSession.INSTANCE.getCurrentUser().getTorrolixToken()).getAsJsonObject("user");
    }

    /**
     * Replaces the whole text of the EditText with this id, looked up in the given activity.
     */
    private static void text(FragmentActivity main, int id, String text) {
        ((EditText) main.findViewById(id)).setText(text);
    }
}
