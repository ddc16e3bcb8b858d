package pages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import app.scan.TicketScanFragment;
import app.util4.QrCodeDecoder;
import auth.PassWallet;
import fr.torrolix.scanner.qrcode.fragment.QRCodeScannerFragment;
import fr.torrolix.scanner.qrcode.fragment.QRCodeScannerFragmentTest;
import fr.torrolix.ticket.common.model.Ticket;
import ticket.home.HomeFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import testing.AppRun;

/**
 * Job 10 in MainActivity, signed in, against the backend stand-in: home's validate opens the scan
 * screen (TicketScanFragment); the validator's QR code, shown to its camera scanner's pipeline
 * (BarcodeProcessor, as QRCodeScannerFragmentTest drives it), goes to QRValidationTranslator and
 * punches the ticket; a code the backend does not know shows the backend's message.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanValidationTest {
    private AppScreens session;
    private Ticket ticket;
    private FragmentActivity main;

    @Before
    public void setUp() throws Exception {
        session = new AppScreens();
        // The camera is granted before anything starts, so the scan screen gets its scanner
        // without a permission prompt.
        shadowOf(session.app).grantPermissions(Manifest.permission.CAMERA);
        // home plays a sound for a punched ticket: Robolectric's player plays any source
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        session.signIn("quentin");
        session.run.buyAndPay("101");
        // This is the ticket to validate; later checks match it by id.
        ticket = session.run.toUse("101");
        // MainActivity starts only after the ticket is bought, so home has it to use.
        main = AppScreens.startMain(new Intent());
    }

    @After
    public void tearDown() {
        session.stop();
    }

    @Test
    public void theValidatorsCodePunchesTheTicket() throws Exception {
        TicketScanFragment scan = openScan();
        show(scan, "LRSY-BUS-01");
        // A punched ticket takes the app back to home.
        AppRun.waitUntil(() -> AppRun.screen(main) instanceof HomeFragment);
        assertTrue("the ticket is in use", inUse(ticket));
        assertFalse("the ticket left the tickets to use", toUse(ticket));
    }

    @Test
    public void anUnknownCodeShowsTheBackendsMessage() throws Exception {
        TicketScanFragment scan = openScan();
        show(scan, "LRSY-TRAM-99");
        AppRun.waitUntil(() -> AppRun.texts(main.getWindow().getDecorView()).contains("Le QR Code du Ticket est invalide."));
        // After a refusal the scan screen stays in place.
        assertEquals(scan, AppRun.screen(main));
        assertTrue("the ticket is still to use", toUse(ticket));
    }

    /**
     * Matched by ticket id, since the wallet hands back its own Ticket objects.
     */
    private boolean toUse(Ticket ticket) {
        for (Ticket left : PassWallet.INSTANCE.getAvailableTickets(session.networkId).blockingGet()) {
            if (ticket.getTicketId().equals(left.getTicketId())) {
                return true;
            }
        }
        return false;
    }

    private static boolean inUse(Ticket ticket) {
        for (Ticket used : PassWallet.INSTANCE.getInUseTickets().blockingGet()) {
            if (ticket.getTicketId().equals(used.getTicketId())) {
                return true;
            }
        }
        return false;
    }

    /**
     * What home's validate button does when QR validation is on (configuration_is_qr_validation_enabled,
     * off in this build's configuration): with the camera allowed, it opens the scan screen.
     */
    private TicketScanFragment openScan() throws Exception {
        ((HomeFragment) AppRun.screen(main)).onTicketValidationRequested(ticket);
        // The scanner appears after the fragment does, so both are waited for; show() needs it.
        AppRun.waitUntil(() -> AppRun.screen(main) instanceof TicketScanFragment
                && ((TicketScanFragment) AppRun.screen(main)).getScanner() != null);
        return (TicketScanFragment) AppRun.screen(main);
    }

    /** One camera frame holding the QR code, through the scanner's barcode pipeline. */
    private static void show(TicketScanFragment scan, String code) throws Exception {
        QRCodeScannerFragment scanner = scan.getScanner();
        // One frame carrying the generated code goes through a fresh processor, as a camera frame
        // would.
        scanner.createProcessor().analyzeImage(QRCodeScannerFragmentTest.frameOf(QrCodeDecoder.generate(code)), scanner.getGraphicOverlay());
        // This lets the validation and its handlers run before the caller checks.
        AppRun.idle();
    }
}
