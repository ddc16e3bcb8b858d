/*
 * Robolectric tests, each on its own AppRun that tearDown stops. The first signs a user in and
 * checks the send intent handed to MailCallback.onReady: the support address, the default subject
 * and a body carrying the account's UID. The second checks that the survey tag in the
 * "tcp_default" preferences follows the count only after a pause long enough to count as leaving
 * the app.
 */
package app.session;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.fragment.app.FragmentActivity;

import firebasestub.AuthProject;
import fr.torrolix.larochesuryon.R;
import mail.MailCallback;
import testing.AppRun;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 33's library parts: the support e-mail and the survey counter. */
@RunWith(RobolectricTestRunner.class)
public class SupportAndSurveyTest {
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
    public void supportEmailIsReadyToSendWithTheDeviceAndAccount() throws Exception {
        FragmentActivity main = run.signedIn("help@example.com");
        // One-element array so the anonymous callback can hand the intent back to the test method.
        Intent[] ready = new Intent[1];
        AppUtils.sendSupportEmail(main, new MailCallback() {
            @Override
            public void onReady(Intent intent) {
                ready[0] = intent;
            }

            @Override
            public void onFailure(Throwable error) {
                throw new AssertionError(error);
            }
        });
        // onReady may come later than the call, so the test waits for the intent before reading
        // it.
        AppRun.waitUntil(() -> ready[0] != null);

        assertEquals(Intent.ACTION_SEND, ready[0].getAction());
        assertArrayEquals(new String[]{main.getString(R.string.torrolix_support_email)},
                ready[0].getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals(main.getString(R.string.torrolix_support_default_subject), ready[0].getStringExtra(Intent.EXTRA_SUBJECT));
        String body = ready[0].getCharSequenceExtra(Intent.EXTRA_TEXT).toString();
        // The UID is looked up by the signed-in e-mail address, so the body must name this very
        // account.
        assertTrue(body, body.contains("Firebase UID : " + AuthProject.findByEmail("help@example.com").uid));
    }

    @Test
    public void surveyTagMovesOnlyOnAReturnFromBackgroundAfterThirtyCounts() throws Exception {
        FragmentActivity main = run.start();
        SharedPreferences counts = main.getSharedPreferences("tcp_default", Context.MODE_PRIVATE);
        // the first resume of the start stored the missing tag as 0
        assertEquals(0L, counts.getLong("tag_every_30_tickets", -1L));
        // commit writes synchronously, so the count of 30 is stored before the pause and resume
        // that read it.
        counts.edit().putLong("count", 30L).commit();
        Instrumentation instrumentation = new Instrumentation();

        // a pause and resume within the 2 s delay is no trip to the background
        instrumentation.callActivityOnPause(main);
        instrumentation.callActivityOnResume(main);
        assertEquals(0L, counts.getLong("tag_every_30_tickets", -1L));

        instrumentation.callActivityOnPause(main);
        // Three seconds is one second past the 2 s delay, so the next resume counts as a return
        // and copies the count of 30 into the tag.
        Thread.sleep(3000);
        instrumentation.callActivityOnResume(main);
        assertEquals(30L, counts.getLong("tag_every_30_tickets", -1L));
    }
}
