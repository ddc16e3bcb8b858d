/*
 * Checks the home screen's three wallet lists (to use, in use, expired) against tickets set up
 * through the run and the server before the screen opens. It also checks how the lists react to a
 * pull to refresh, to losing the network, to validating a ticket and to a refused validation. Each
 * test buys products by item code, opens the screen and compares each RecyclerView's titles with
 * assertShows. NO_TICKET_TO_USE is the expected content of an empty to-use list. A new HomeScreen
 * is created before every test and closed after it.
 */
package app.tickets.ui;

import static app.tickets.ui.HomeScreen.NO_TICKET_TO_USE;
import static testing.AppRun.texts;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.net.ConnectivityManager;

import androidx.appcompat.app.AlertDialog;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import auth.PassWallet;
import fr.torrolix.larochesuryon.R;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The wallet on the home screen after sign-in: MainActivity opens HomeFragment, whose
 * HomeTranslator loads the wallet through WalletRepository from the backend stand-in into
 * WalletFragment's pages (TicketWalletFragment: to use; TicketsFragment: in use, expired).
 */
@RunWith(RobolectricTestRunner.class)
public class WalletScreensTest {
    private HomeScreen screen;

    @Before
    public void setUp() throws Exception {
        screen = new HomeScreen();
    }

    @After
    public void tearDown() {
        screen.close();
    }

    /** To use: 101; in use: 102 (punched); expired: 201 (its validity ended a minute ago). */
    private void walletOfThree() {
        // All three start as bought tickets; the next two lines move 102 and 201 out of the to-use
        // list.
        screen.run.buyAndPay("101", "102", "201");
        // blockingGet waits until the validation is done, before the expiry below is applied.
        PassWallet.INSTANCE.validateTicket(screen.run.toUse("102"), null, null).blockingGet();
        // The expiry is applied through the server by ticket id, so the app only sees it when it
        // loads the wallet.
        screen.server.expireTicket(screen.run.toUse("201").getTicketId());
    }

    private void assertThreeLists() throws InterruptedException {
        // Item codes map to titles here: 101 is "Ticket 1 voyage", 102 "Carnet 10 voyages", 201
        // "Pass 24 heures".
        screen.assertShows(R.id.rv_ticket_remain, List.of("Ticket 1 voyage"));
        screen.assertShows(R.id.rv_in_use_tickets, List.of("Carnet 10 voyages"));
        screen.assertShows(R.id.rv_expired_tickets, List.of("Pass 24 heures"));
    }

    @Test
    public void theWalletFromTheBackendInItsThreeLists() throws Exception {
        walletOfThree();
        screen.open();
        assertThreeLists();
    }

    @Test
    public void pullToRefreshShowsATicketBoughtMeanwhile() throws Exception {
        screen.open();
        // The wallet starts empty, so the row checked at the end can only come from the refresh.
        screen.assertShows(R.id.rv_ticket_remain, NO_TICKET_TO_USE);

        // Bought after the screen is open, so nothing shows it until the wallet is loaded again.
        screen.run.buyAndPay("201");
        pullToRefresh();

        screen.assertShows(R.id.rv_ticket_remain, List.of("Pass 24 heures"));
    }

    @Test
    public void offlineTheCachedListsAreShown() throws Exception {
        walletOfThree();
        screen.open();
        assertThreeLists();

        // Stopping the server and clearing the active network make both the request and the
        // connectivity check fail.
        screen.server.stop();
        shadowOf(screen.app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        // Reopening with no backend: the lists asserted next can only come from what the first
        // open stored.
        screen.open();

        assertThreeLists();
        // The decor view's texts are passed as the failure message, so a missing error alert shows
        // what was on screen instead.
        assertTrue(texts(screen.main.getWindow().getDecorView()).toString(),
                texts(screen.main.getWindow().getDecorView()).contains(screen.app.getString(R.string.common_alert_network_error)));
    }

    @Test
    public void validatingATicketMovesItToInUse() throws Exception {
        screen.run.buyAndPay("101");
        screen.open();
        screen.assertShows(R.id.rv_ticket_remain, List.of("Ticket 1 voyage"));

        screen.row(R.id.rv_ticket_remain, "Ticket 1 voyage").findViewById(R.id.btn_validate).performClick();
        testing.AppRun.idle();
        // The validate button's confirmation is the latest dialog shown.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(texts(confirm.getWindow().getDecorView()).contains("Voulez-vous valider ce ticket maintenant ?"));
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        screen.assertShows(R.id.rv_in_use_tickets, List.of("Ticket 1 voyage"));
        // The ticket moved lists, so the to-use list is back to its empty text.
        screen.assertShows(R.id.rv_ticket_remain, NO_TICKET_TO_USE);
    }

    @Test
    public void aTicketOutsideItsDatesIsRefusedWithTheCodesMessage() throws Exception {
        // Item 202 is the product that the test name says is outside its dates; its validation is
        // refused.
        screen.run.buyAndPay("202");
        screen.open();
        screen.assertShows(R.id.rv_ticket_remain, List.of("Abonnement mensuel -26 ans"));

        screen.row(R.id.rv_ticket_remain, "Abonnement mensuel -26 ans").findViewById(R.id.btn_validate).performClick();
        testing.AppRun.idle();

        Dialog refused = ShadowDialog.getLatestDialog();
        String shown = texts(refused.getWindow().getDecorView()).toString();
        // The pattern requires a digit after "à partir du", the start of the date, without fixing
        // which date.
        assertTrue(shown, shown.matches(".*Ce ticket n'est pas encore validable. Il le sera à partir du [0-9].*"));
        refused.dismiss();
        // A refusal leaves the ticket in the to-use list and the in-use list still empty.
        screen.assertShows(R.id.rv_ticket_remain, List.of("Abonnement mensuel -26 ans"));
        screen.assertShows(R.id.rv_in_use_tickets, List.of("Aucun ticket en cours."));
    }

    /**
     * Reads SwipeRefreshLayout's private mListener by reflection and calls onRefresh, the callback
     * a swipe would trigger, without simulating touch; a library release that renames the field
     * makes getDeclaredField throw.
     */
    private void pullToRefresh() throws Exception {
        SwipeRefreshLayout refresh = screen.wallet().getView().findViewById(R.id.refresh_layout);
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
    }
}
