/*
 * Follows a bought ticket from the wallet to its QR code. The test buys and pays item "101"
 * through HomeScreen's run, then validates it in PassWallet so it shows in the in-use list. It
 * clicks that row's show button, catches the intent it starts and builds TicketPresentationScreen
 * from that intent. It then opens the QR state and checks the code text. A new HomeScreen is made
 * before each test and closed after it.
 */
package app.tickets.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import app.ticket.TicketPresentationScreen;
import auth.PassWallet;
import fr.torrolix.larochesuryon.R;
import fr.torrolix.ticket.common.model.Ticket;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Showing a ticket from the wallet: its "show" button opens TicketPresentationScreen with the
 * ticket's validation token, and the screen's QR state shows TicketQrFragment with the code.
 */
@RunWith(RobolectricTestRunner.class)
public class TicketQrCodeTest {
    private HomeScreen screen;

    @Before
    public void setUp() throws Exception {
        screen = new HomeScreen();
    }

    @After
    public void tearDown() {
        screen.close();
    }

    @Test
    public void aTicketInUseOpensToItsQrCode() throws Exception {
        screen.run.buyAndPay("101");
        // Validation goes straight through PassWallet before the screen opens, and the Ticket it
        // returns is kept so the expected code can be built from it at the end.
        Ticket ticket = PassWallet.INSTANCE.validateTicket(screen.run.toUse("101"), null, null).blockingGet();
        screen.open();
        screen.assertShows(R.id.rv_in_use_tickets, List.of("Ticket 1 voyage"));

        screen.row(R.id.rv_in_use_tickets, "Ticket 1 voyage").findViewById(R.id.btn_show_ticket).performClick();
        // A one-element array lets the lambda below store the intent it polls for, since a local
        // variable can't be reassigned inside a lambda.
        Intent[] shown = new Intent[1];
        // getNextStartedActivity takes the intent off the queue, so the assignment inside the
        // condition keeps the first non-null one.
        testing.AppRun.waitUntil(() -> (shown[0] = shadowOf(screen.main).getNextStartedActivity()) != null);
        assertEquals(TicketPresentationScreen.class.getName(), shown[0].getComponent().getClassName());
        assertNotNull(screen.main.getPackageManager().resolveActivity(shown[0], 0));
        // Robolectric does not start the next activity by itself; building it from the captured
        // intent hands it the intent's extras.
        TicketPresentationScreen presentation = screen.start(Robolectric.buildActivity(TicketPresentationScreen.class, shown[0]));
        testing.AppRun.idle();
        assertFalse(presentation.isFinishing());

        // the ticket's profile, then its QR code
        testing.AppRun.waitUntil(() -> presentation.findViewById(R.id.btn_show_qr) != null);
        presentation.findViewById(R.id.btn_show_qr).performClick();
        // The image view can exist before its bitmap is set; waiting for a drawable too means the
        // code has been drawn.
        testing.AppRun.waitUntil(() -> presentation.findViewById(R.id.qr_code) != null
                && ((ImageView) presentation.findViewById(R.id.qr_code)).getDrawable() != null);
        // The expected text is "LRSY-" plus the validated ticket's id, so an id "X" must read
        // "LRSY-X".
        assertEquals("LRSY-" + ticket.getTicketId(), ((TextView) presentation.findViewById(R.id.txt_ticket_code)).getText().toString());
        // Only checks that an end time is shown, not its value.
        assertFalse(((TextView) presentation.findViewById(R.id.txt_validation_end_time)).getText().toString().isEmpty());
    }
}
