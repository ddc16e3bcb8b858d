package itinerary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static testing.AppRun.click;
import static testing.AppRun.idle;
import static testing.AppRun.screen;
import static testing.AppRun.texts;
import static testing.AppRun.waitUntil;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import auth.UserSession;
import fr.torrolix.larochesuryon.R;

import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import testing.AppRun;

/**
 * The origin-destination trip screen (ItinerationParent hosting InnerItinerationFragment) in
 * MainActivity, against the backend stand-in: it loads the departures, a departure and an arrival
 * are picked in their popups, swapped, and the search opens the shop's products for that trip
 * (ShopProductFragment, whose translator reads the trip from ItinerationStore).
 */
@RunWith(RobolectricTestRunner.class)
public class TripScreenTest {
    private static final String MAIN = "fr.torrolix.grandlac.ui.main.MainActivity";
    private static final String TRIP_SCREEN = "itinerary.ItinerationParent";
    private static final String TRIP_PICKER = "fr.torrolix.grandlac.ui.itineration.InnerItinerationFragment";
    private static final String SHOP = "app.shop.product.ShopProductFragment";

    private AppRun run;
    private Application app;

    @Before
    public void setUp() throws Exception {
        run = new AppRun();
        app = run.app;
        UserSession.INSTANCE.login("idtoken:traveller:traveller@example.com").blockingGet();
    }

    @After
    public void tearDown() {
        // the store outlives the screen (app-wide object)
        ItinerationStore.INSTANCE.setStations(Collections.emptyList());
        ItinerationStore.INSTANCE.getProductsByStop().clear();
        ItinerationStore.INSTANCE.setDeparture(null);
        ItinerationStore.INSTANCE.setArrival(null);
        run.stop();
    }

    @Test
    public void departureArrivalSwapThenSearchOpensTheTripsProducts() throws Exception {
        FragmentActivity main = startMain();
        Fragment tripScreen = (Fragment) Class.forName(TRIP_SCREEN).getMethod("newInstance").invoke(null);
        main.getClass().getMethod("replaceFragment", Fragment.class).invoke(main, tripScreen);
        waitUntil(() -> picker(tripScreen) != null && picker(tripScreen).getView() != null);
        View pickerView = picker(tripScreen).getView();

        // the departures of the network are loaded when the screen opens
        waitUntil(() -> !ItinerationStore.INSTANCE.getStations().isEmpty());
        assertEquals(View.GONE, pickerView.findViewById(R.id.btnSearch).getVisibility());

        pickerView.findViewById(R.id.spinnerDeparture).performClick();
        idle();
        List<String> departures = texts(popup());
        assertTrue(departures.toString(), departures.contains("Gare SNCF") && departures.contains("Les Oudairies"));
        click(popup(), "Gare SNCF");
        assertEquals("Gare SNCF", ((TextView) pickerView.findViewById(R.id.spinnerDeparture)).getText().toString());

        // the arrivals reachable from there
        waitUntil(() -> ItinerationStore.INSTANCE.getProductsByStop().containsKey("GARE"));
        pickerView.findViewById(R.id.spinnerArrival).performClick();
        idle();
        List<String> arrivals = texts(popup());
        assertTrue(arrivals.toString(), arrivals.contains("Les Oudairies") && arrivals.contains("Hôpital Départemental"));
        click(popup(), "Les Oudairies");
        assertEquals("Les Oudairies", ((TextView) pickerView.findViewById(R.id.spinnerArrival)).getText().toString());

        // the swap button turns the trip round
        pickerView.findViewById(R.id.btnSwap).performClick();
        assertEquals("Les Oudairies", ((TextView) pickerView.findViewById(R.id.spinnerDeparture)).getText().toString());
        assertEquals("Gare SNCF", ((TextView) pickerView.findViewById(R.id.spinnerArrival)).getText().toString());

        View search = pickerView.findViewById(R.id.btnSearch);
        assertEquals(View.VISIBLE, search.getVisibility());
        search.performClick();
        waitUntil(() -> SHOP.equals(screen(main).getClass().getName()) && screen(main).getView() != null);

        // the shop asks the products of this trip
        assertEquals("OUDA", ItinerationStore.INSTANCE.getDeparture().getStopId());
        assertEquals("GARE", ItinerationStore.INSTANCE.getArrival().getStopId());
        if (app.getResources().getBoolean(R.bool.configuration_is_trip_filter_enabled)) {
            waitUntil(() -> texts(screen(main).getView()).contains("Trajet simple"));
        }
    }

    @SuppressWarnings("unchecked")
    private FragmentActivity startMain() throws Exception {
        Class<? extends Activity> mainClass = (Class<? extends Activity>) Class.forName(MAIN);
        FragmentActivity main = (FragmentActivity) Robolectric.buildActivity(mainClass).setup().get();
        waitUntil(() -> screen(main) != null && screen(main).getView() != null);
        return main;
    }

    private static Fragment picker(Fragment tripScreen) {
        if (!tripScreen.isAdded()) {
            return null;
        }
        for (Fragment child : tripScreen.getChildFragmentManager().getFragments()) {
            if (TRIP_PICKER.equals(child.getClass().getName())) {
                return child;
            }
        }
        return null;
    }

    /** The list popup on screen (XPopup shows it as a dialog's content). */
    private static View popup() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no popup shown", dialog);
        assertTrue("the popup is closed", dialog.isShowing());
        return dialog.getWindow().getDecorView();
    }
}
