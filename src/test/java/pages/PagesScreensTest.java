/*
 * Signs in, then opens screens from the main activity's drawer. It checks that a paid order
 * appears in the purchase history and that its print button writes a PDF and starts PdfActivity on
 * that file. It also checks that the contact, terms of sale and privacy screens load the expected
 * English text into their WebViews.
 */
package pages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import contact.ui.ContactFragment;
import fr.torrolix.grandlac.ui.document.pdfviewer.PdfActivity;
import fr.torrolix.larochesuryon.R;
import privacy.PrivacyFragment;
import purchases.LastPurchasesFragment;
import ui.cgv.CgvFragment;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testing.AppRun;

/**
 * Jobs 16, 28 and 29 through MainActivity's drawer, signed in, against the backend stand-in: the
 * purchase history lists a paid order and its print button opens the receipt; the contact, terms of
 * sale and privacy screens show the network's texts (in the device's language, English here).
 */
@RunWith(RobolectricTestRunner.class)
public class PagesScreensTest {
    /**
     * Created and signed in before each test and stopped after it.
     */
    private AppScreens session;

    @Before
    public void setUp() throws Exception {
        session = new AppScreens();
        session.signIn("hugo");
    }

    @After
    public void tearDown() {
        session.stop();
    }

    @Test
    public void theHistoryListsAPaidOrderAndPrintingItOpensTheReceipt() throws Exception {
        // The order is bought and paid before the activity starts, so the history's first load can
        // include it; getLastOrderId, read right away, identifies it.
        session.run.buyAndPay("101");
        String orderId = session.server.getLastOrderId();
        FragmentActivity main = AppScreens.startMain(new Intent());
        // The drawer entries are found by their French labels, while the page texts checked below
        // are English.
        LastPurchasesFragment history = AppRun.openFromDrawer(main, "Mes derniers achats", LastPurchasesFragment.class);
        // Waits until the order id appears in any text of the history screen's view tree.
        AppRun.waitUntil(() -> AppRun.texts(history.getView()).contains(orderId));

        // The list itself is looked up, and findViewById on it returns the first print button
        // among its rows.
        View row = history.getView().findViewById(R.id.history_list);
        row.findViewById(R.id.history_print).performClick();
        // Printing does not complete within the click, so the fragment's lastReceipt is polled
        // until it is set.
        AppRun.waitUntil(() -> history.lastReceipt != null);
        byte[] receipt = Files.readAllBytes(history.lastReceipt.toPath());
        // The first five bytes are read as ISO-8859-1, one char per byte, and must begin with the
        // PDF header; a file shorter than five bytes makes the String constructor throw instead.
        assertTrue("a PDF", new String(receipt, 0, 5, StandardCharsets.ISO_8859_1).startsWith("%PDF"));
        // Robolectric records started activities instead of running them, so the viewer's intent
        // is read from the shadow.
        Intent viewer = shadowOf(main).getNextStartedActivity();
        assertEquals(PdfActivity.class.getName(), viewer.getComponent().getClassName());
        // The viewer gets the receipt file's absolute path in the "uri_Key" extra.
        assertEquals(history.lastReceipt.getAbsolutePath(), viewer.getStringExtra("uri_Key"));
    }

    @Test
    public void theContactTermsAndPrivacyScreensShowTheNetworksTexts() throws Exception {
        FragmentActivity main = AppScreens.startMain(new Intent());
        // All three screens open in turn from the same activity, each checked before the next is
        // opened.
        assertShows(AppRun.openFromDrawer(main, "Contact", ContactFragment.class), "Sales office, Place Napoléon");
        assertShows(AppRun.openFromDrawer(main, "Conditions générales de vente", CgvFragment.class), "Terms of use of the La Roche-sur-Yon bus network");
        assertShows(AppRun.openFromDrawer(main, "Confidentialité", PrivacyFragment.class), "Your data (name, e-mail, tickets, validations)");
    }

    /**
     * Only the WebView's latest loadDataWithBaseURL call is checked. It is null until the first
     * call, so the null test comes first, and content loaded any other way is never seen.
     */
    private static void assertShows(Fragment screen, String text) throws Exception {
        WebView web = screen.getView().findViewById(R.id.webView);
        AppRun.waitUntil(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null
                && shadowOf(web).getLastLoadDataWithBaseURL().data.contains(text));
    }
}
