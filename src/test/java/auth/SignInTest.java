package auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.firebase.ui.auth.IdpResponse;
import com.google.firebase.FirebaseException;
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException;
import com.google.firebase.auth.FirebaseAuthInvalidUserException;

import app.auth2.PhoneCredentialStore;
import backendstub.BackendServer;
import config.AppConfigsKt;
import firebasestub.AuthProject;
import fr.torrolix.larochesuryon.R;
import fr.torrolix.ticket.common.model.TorrolixNetworkConfiguration;
import fr.torrolix.ticket.common.model.User;
import fr.torrolix.ticket.service.AuthErrorMessages;
import fr.torrolix.ticket.service.login.phone.firebaseui.PhoneActivity;
import fr.torrolix.ticket.service.login.phone.firebaseui.PhoneAuthMode;
import io.reactivex.Single;
import io.reactivex.observers.TestObserver;
import io.reactivex.schedulers.Schedulers;
import login.LoginProvider;
import phone.PhoneHelper;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Sign-up, sign-in, reset mail and phone sign-in through the auth holder, PhoneActivity and
 * UserSession as the app calls them, against the sign-in stand-in and the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SignInTest {
    private BackendServer server;
    private Context context;
    private TorrolixPassAuthHolder.TorrolixPassAuthImpl auth;

    @Before
    public void setUp() throws Exception {
        server = new BackendServer(0);
        server.start();
        context = RuntimeEnvironment.getApplication();
        String networkId = String.valueOf(context.getResources().getInteger(R.integer.configuration_network_id));
        CoreClient.INSTANCE.loadConfiguration(context, new TorrolixNetworkConfiguration(server.getBaseUrl(), networkId, null));
        AuthProject.reset();
        TorrolixPassAuthHolder.INSTANCE.init(context, AppConfigsKt.createAuthConfig(context));
        auth = TorrolixPassAuthHolder.INSTANCE.getTorrolixPassAuth();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void signUpThenSignInReachesTheBackendSession() {
        String signUpToken = await(auth.signUpFirebase("claire@example.com", "secret123"));
        assertTrue(signUpToken, signUpToken.startsWith("idtoken:") && signUpToken.endsWith(":claire@example.com"));
        assertTrue(await(auth.signOut()));
        assertFalse(auth.isConnected());

        // As SessionImpl.login: the Firebase sign-in, then the backend login with its token.
        User user = await(auth.loginFirebase("claire@example.com", "secret123")
                .subscribeOn(Schedulers.io())
                .flatMap(token -> UserSession.INSTANCE.login(token)));
        assertEquals("claire@example.com", user.getUserMail());
        assertNotNull(user.getTorrolixToken());
        assertTrue(UserSession.INSTANCE.isLogged());
        assertTrue(auth.isConnected());
        assertEquals(signUpToken, auth.getCacheToken());
        assertEquals(LoginProvider.EMAIL, auth.getLoginProvider());
    }

    @Test
    public void wrongPasswordIsRefusedWithTheLoginErrorMessage() {
        await(auth.signUpFirebase("david@example.com", "secret123"));
        await(auth.signOut());

        Throwable wrong = awaitError(auth.loginFirebase("david@example.com", "not-his"));
        assertTrue(String.valueOf(wrong), wrong instanceof FirebaseAuthInvalidCredentialsException);
        assertEquals("Adresse e-mail ou mot de passe incorrect.",
                AuthErrorMessages.INSTANCE.getErrorMessage(context, (FirebaseException) wrong));
        assertFalse(auth.isConnected());

        Throwable unknown = awaitError(auth.loginFirebase("nobody@example.com", "secret123"));
        assertTrue(String.valueOf(unknown), unknown instanceof FirebaseAuthInvalidUserException);
        assertEquals("Aucun compte n'existe pour cette adresse e-mail.",
                AuthErrorMessages.INSTANCE.getErrorMessage(context, (FirebaseException) unknown));
    }

    @Test
    public void resetMailGoesToAKnownAddressOnly() {
        await(auth.signUpFirebase("emma@example.com", "secret123"));
        await(auth.signOut());

        assertTrue(await(auth.forgetPasswordFirebase("emma@example.com")));
        assertEquals(java.util.Collections.singletonList("emma@example.com"), AuthProject.passwordResetEmails());

        Throwable unknown = awaitError(auth.forgetPasswordFirebase("nobody@example.com"));
        assertTrue(String.valueOf(unknown), unknown instanceof FirebaseAuthInvalidUserException);
        assertEquals(1, AuthProject.passwordResetEmails().size());
    }

    @Test
    public void phoneSignInWithTheSmsCodeThroughPhoneActivity() {
        Activity activity = Robolectric.buildActivity(PhoneActivity.class,
                PhoneActivity.createIntent(context, PhoneAuthMode.SIGN_IN)).setup().get();
        TextView message = activity.findViewById(R.id.phone_auth_message);
        EditText code = activity.findViewById(R.id.phone_auth_code);

        ((EditText) activity.findViewById(R.id.phone_auth_number)).setText("06 12 34 56 78");
        activity.findViewById(R.id.phone_auth_send_code).performClick();
        waitUntil(() -> code.getVisibility() == View.VISIBLE);
        assertEquals("Un code a été envoyé au +33612345678.", message.getText().toString());

        code.setText("000000");
        activity.findViewById(R.id.phone_auth_verify).performClick();
        waitUntil(() -> message.getText().toString().equals("Le code de vérification n'est pas valide."));
        assertFalse(activity.isFinishing());

        code.setText(AuthProject.smsCodeFor("+33612345678"));
        activity.findViewById(R.id.phone_auth_verify).performClick();
        waitUntil(activity::isFinishing);

        int resultCode = shadowOf(activity).getResultCode();
        assertEquals(Activity.RESULT_OK, resultCode);
        IdpResponse response = IdpResponse.fromResultIntent(shadowOf(activity).getResultIntent());
        assertEquals("+33612345678", response.getPhoneNumber());
        assertTrue(response.isNewUser());
        assertEquals(LoginProvider.PHONE, auth.getLoginProvider());
        assertNotNull(PhoneCredentialStore.INSTANCE.getVerificationId(context));
        assertEquals("345678", PhoneCredentialStore.INSTANCE.getSmsCode(context));

        // As the login screen: PhoneHelper reads the result, then the backend login with the token.
        String[] signedIn = new String[2];
        new PhoneHelper(new PhoneHelper.Callback() {
            @Override
            public void onCodeSent(String phoneNumber) {
                fail("a sign-in answers a token");
            }

            @Override
            public void onSuccess(String token, boolean isNewUser, String phoneNumber) {
                signedIn[0] = token;
                signedIn[1] = phoneNumber;
            }
        }).handleResult(resultCode, shadowOf(activity).getResultIntent());
        assertEquals("+33612345678", signedIn[1]);
        User user = UserSession.INSTANCE.login(signedIn[0]).blockingGet();
        assertNotNull(user.getTorrolixToken());
        assertTrue(UserSession.INSTANCE.isLogged());
    }

    // Task listeners and AndroidSchedulers.mainThread() run on the main looper: idle it while waiting.

    private static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private static <T> TestObserver<T> run(Single<T> single) {
        TestObserver<T> observer = single.test();
        waitUntil(() -> observer.valueCount() > 0 || observer.errorCount() > 0);
        return observer;
    }

    private static <T> T await(Single<T> single) {
        TestObserver<T> observer = run(single);
        observer.assertNoErrors();
        return observer.values().get(0);
    }

    private static Throwable awaitError(Single<?> single) {
        TestObserver<?> observer = run(single);
        observer.assertNoValues();
        return observer.errors().get(0);
    }
}
