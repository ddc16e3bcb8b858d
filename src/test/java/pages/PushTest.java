package pages;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import app.ticket.ui.DocumentsFragment;
import com.google.firebase.messaging.RemoteMessage;
import fr.torrolix.grandlac.push.MessagingHandlerService;
import fr.torrolix.grandlac.ui.main.MainActivity;
import fr.torrolix.grandlac.ui.splash.SplashActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import testing.AppRun;

/**
 * Job 31: a push message reaches the app's messaging service (MessagingHandlerService) while
 * MainActivity runs signed in; the notification it posts shows the message, and tapping it brings
 * MainActivity back on the screen the message names (the "doc" key: the proof documents); with the
 * app closed, the splash reads the same key from the launcher's extras and home opens that screen.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private AppScreens session;

    @Before
    public void setUp() throws Exception {
        session = new AppScreens();
        session.signIn("paula");
    }

    @After
    public void tearDown() {
        session.stop();
    }

    @Test
    public void aDocumentPushOpensTheDocumentsScreen() throws Exception {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
        // MainActivity must have a screen with a view before the push, so the tapped intent later
        // reaches a running screen.
        AppRun.waitUntil(() -> AppRun.screen(main.get()) != null && AppRun.screen(main.get()).getView() != null);

        // The service is built by Robolectric and fed a message directly, with no delivery from
        // Firebase.
        MessagingHandlerService service = Robolectric.buildService(MessagingHandlerService.class).create().get();
        // "doc" = "1" names the proof documents screen, and "message" is the text the notification
        // shows.
        service.onMessageReceived(new RemoteMessage.Builder("app")
                .addData("doc", "1")
                .addData("message", "Votre justificatif a été vérifié.")
                .build());

        NotificationManager notifications = (NotificationManager) session.app.getSystemService(Context.NOTIFICATION_SERVICE);
        // There must be exactly one notification: a second post for the same message fails here.
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
        Notification notification = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("Votre justificatif a été vérifié.", shadowOf(notification).getContentText().toString());
        // This reads the intent held by the PendingIntent without firing it.
        Intent tapped = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), tapped.getComponent().getClassName());

        // The tap's intent goes to the already running MainActivity, as a tap would when it is
        // alive, instead of starting a new one.
        main.newIntent(tapped);
        AppRun.waitUntil(() -> AppRun.screen(main.get()) instanceof DocumentsFragment);
    }

    /** With the app closed, the system hands the message's data to the launcher as extras. */
    @Test
    public void withTheAppClosedTheSplashCarriesTheDocumentPushToItsScreen() throws Exception {
        // The message's data arrives as plain extras on the launcher intent.
        Intent launcher = new Intent(Intent.ACTION_MAIN).putExtra("doc", "1");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        // A one-slot array, because the lambda cannot assign a local variable.
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent from the queue, so it is caught once and kept.
        // Later checks only wait for the splash to finish.
        AppRun.waitUntil(() -> (next[0] != null || (next[0] = shadowOf(splash).getNextStartedActivity()) != null) && splash.isFinishing());
        // MainActivity is started with the splash's own intent, so the "doc" key arrives only if
        // the splash passes it on.
        FragmentActivity main = AppScreens.startMain(next[0]);
        AppRun.waitUntil(() -> AppRun.screen(main) instanceof DocumentsFragment);
    }
}
