package app.tickets.ui;

import static org.junit.Assert.assertEquals;
import static testing.AppRun.idle;
import static testing.AppRun.waitUntil;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import auth.UserSession;
import backendstub.BackendServer;
import fr.torrolix.grandlac.ui.main.MainActivity;
import fr.torrolix.larochesuryon.R;
import ticket.home.HomeFragment;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import testing.AppRun;

/**
 * The app after sign-in for the wallet tests: the backend stand-in, a signed-in user, MainActivity
 * with HomeFragment as its first screen, and what the wallet's lists show.
 */
final class HomeScreen {
    /**
     * The single row the list of tickets to use shows when it is empty.
     */
    static final List<String> NO_TICKET_TO_USE = List.of("Aucun ticket à utiliser.");

    final AppRun run;
    final BackendServer server;
    final Application app;
    FragmentActivity main;
    /**
     * Every controller started here, so close can end them all.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    HomeScreen() throws Exception {
        run = new AppRun();
        server = run.server;
        app = run.app;
        // blockingGet waits, so the user is signed in before any screen opens.
        UserSession.INSTANCE.login("idtoken:wallet-user:wallet@example.com").blockingGet();
        // Robolectric has no media decoder: the sound a validation plays is a known half-second one
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
    }

    /**
     * Ends the opened screens (their timers stop); logging out forgets the session and the stored
     * wallet (static state between tests).
     */
    void close() {
        for (ActivityController<?> c : opened) {
            // Pause, stop and destroy in lifecycle order, so timers started on resume end.
            c.pause().stop().destroy();
        }
        try {
            UserSession.INSTANCE.logout().blockingAwait();
        } catch (RuntimeException offline) {
            // the test stopped the server: the local part is done all the same
        }
        // The server stops last, after logout has had its chance to reach it.
        server.stop();
    }

    /** MainActivity as the signed-in app opens it: HomeFragment, its wallet loaded. */
    HomeFragment open() throws Exception {
        main = start(Robolectric.buildActivity(MainActivity.class));
        // Waits for both the home screen and its nested wallet to have views, since the lists live
        // in the wallet's child fragments.
        waitUntil(() -> home() != null && home().getView() != null && wallet() != null && wallet().getView() != null);
        return home();
    }

    <T extends android.app.Activity> T start(ActivityController<T> controller) {
        opened.add(controller);
        // setup runs the activity through create, start and resume and makes it visible before it
        // is returned.
        return controller.setup().get();
    }

    HomeFragment home() {
        Fragment f = main.getSupportFragmentManager().findFragmentById(R.id.base_content_frame);
        return f instanceof HomeFragment ? (HomeFragment) f : null;
    }

    WalletFragment wallet() {
        Fragment f = home().getChildFragmentManager().findFragmentById(R.id.frame_wallet_layout);
        return f instanceof WalletFragment ? (WalletFragment) f : null;
    }

    /** Waits until the list (rv_ticket_remain, rv_in_use_tickets, rv_expired_tickets) shows these rows. */
    void assertShows(int listId, List<String> expected) throws InterruptedException {
        // Polls up to 15 s, every 20 ms, for lists filled asynchronously; the final assert then
        // shows the difference.
        long end = System.currentTimeMillis() + 15_000;
        while (!expected.equals(rows(listId)) && System.currentTimeMillis() < end) {
            idle();
            Thread.sleep(20);
        }
        assertEquals(expected, rows(listId));
    }

    /** The ticket names (or the empty-list text) the list shows; none when it is hidden. */
    List<String> rows(int listId) {
        List<String> names = new ArrayList<>();
        RecyclerView rv = list(listId);
        // A hidden list counts as showing nothing.
        if (rv == null || rv.getVisibility() != View.VISIBLE) {
            return names;
        }
        // Measured and laid out by hand, 1080 wide and up to 20000 tall, so the RecyclerView binds
        // its rows into children.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, 20000);
        for (int i = 0; i < rv.getChildCount(); i++) {
            View row = rv.getChildAt(i);
            TextView name = row.findViewById(R.id.tv_ticket_name);
            // A row without tv_ticket_name is the empty-list row; its text is taken instead.
            names.add(name != null ? name.getText().toString()
                    : ((TextView) row.findViewById(R.id.tv_no_ticket)).getText().toString());
        }
        return names;
    }

    /**
     * Reads the children of the latest layout, so it finds rows only after rows() or assertShows
     * has laid the list out.
     */
    View row(int listId, String ticketName) {
        RecyclerView rv = list(listId);
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView name = rv.getChildAt(i).findViewById(R.id.tv_ticket_name);
            if (name != null && ticketName.contentEquals(name.getText())) {
                return rv.getChildAt(i);
            }
        }
        throw new AssertionError(ticketName + " not in " + rows(listId));
    }

    private RecyclerView list(int listId) {
        // rv_ticket_remain is looked up in TicketWalletFragment, every other list id in
        // TicketsFragment.
        Class<?> page = listId == R.id.rv_ticket_remain ? TicketWalletFragment.class : TicketsFragment.class;
        for (Fragment f : wallet().getChildFragmentManager().getFragments()) {
            // Pages whose view is not created yet are skipped.
            if (page.isInstance(f) && f.getView() != null) {
                return f.getView().findViewById(listId);
            }
        }
        return null;
    }
}
