/*
 * Checks the errors that sign-in returns for a wrong password and for an unknown address, and the
 * French messages AuthErrorMessages gives for them. setUp starts a BackendServer and loads its
 * base URL and the resource network id into CoreClient. It then resets AuthProject and initialises
 * TorrolixPassAuthHolder, and reads auth only after that init. The helpers subscribe a
 * TestObserver to an RxJava Single and pump the main looper until a value or an error arrives, as
 * the existing comment above waitUntil explains.
 */
package auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.google.firebase.FirebaseException;
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException;
import com.google.firebase.auth.FirebaseAuthInvalidUserException;

import backendstub.BackendServer;
import config.AppConfigsKt;
import firebasestub.AuthProject;
import fr.torrolix.larochesuryon.R;
import fr.torrolix.ticket.common.model.TorrolixNetworkConfiguration;
import fr.torrolix.ticket.service.AuthErrorMessages;
import io.reactivex.Single;
import io.reactivex.observers.TestObserver;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The sign-in errors through the auth holder as the app calls it, against the sign-in stand-in
 * (sign-up, reset mail and phone sign-in go through the screens in start/AccountScreensTest).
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
        // The network id is an integer resource, turned into the String the configuration takes.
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
    public void wrongPasswordIsRefusedWithTheLoginErrorMessage() {
        // The account is created first, so the first failure comes from the password and not from
        // a missing address.
        await(auth.signUpFirebase("david@example.com", "secret123"));
        // Signing out after sign-up means isConnected being false below follows from the failed
        // login.
        await(auth.signOut());

        Throwable wrong = awaitError(auth.loginFirebase("david@example.com", "not-his"));
        assertTrue(String.valueOf(wrong), wrong instanceof FirebaseAuthInvalidCredentialsException);
        assertEquals("Adresse e-mail ou mot de passe incorrect.",
                AuthErrorMessages.INSTANCE.getErrorMessage(context, (FirebaseException) wrong));
        assertFalse(auth.isConnected());

        // An address with no account gives a different exception type and message than a wrong
        // password.
        Throwable unknown = awaitError(auth.loginFirebase("nobody@example.com", "secret123"));
        assertTrue(String.valueOf(unknown), unknown instanceof FirebaseAuthInvalidUserException);
        assertEquals("Aucun compte n'existe pour cette adresse e-mail.",
                AuthErrorMessages.INSTANCE.getErrorMessage(context, (FirebaseException) unknown));
    }

    // Task listeners and AndroidSchedulers.mainThread() run on the main looper: idle it while waiting.

    private static void waitUntil(BooleanSupplier condition) {
        // Ten-second deadline; past it, fail throws an AssertionError.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            shadowOf(Looper.getMainLooper()).idle();
            // Checking again right after idling returns as soon as the drained tasks deliver the
            // result, without the 10 ms sleep.
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            try {
                // The short sleep lets work on other threads progress before the looper is drained
                // again.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt becomes an AssertionError, so the test fails instead of continuing.
                throw new AssertionError(e);
            }
        }
    }

    private static <T> TestObserver<T> run(Single<T> single) {
        // test() subscribes at once; the result is recorded on whatever thread delivers it.
        TestObserver<T> observer = single.test();
        waitUntil(() -> observer.valueCount() > 0 || observer.errorCount() > 0);
        return observer;
    }

    private static <T> T await(Single<T> single) {
        TestObserver<T> observer = run(single);
        // assertNoErrors throws if the Single failed; a Single emits at most one value, so index 0
        // is the result.
        observer.assertNoErrors();
        return observer.values().get(0);
    }

    private static Throwable awaitError(Single<?> single) {
        TestObserver<?> observer = run(single);
        // assertNoValues makes a success fail the test before the first error is returned.
        observer.assertNoValues();
        return observer.errors().get(0);
    }
}
