package itinerary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import auth.CoreClient;
import auth.UserSession;
import backendstub.BackendServer;
import com.facebook.internal.FacebookInitProvider;
import fr.torrolix.larochesuryon.R;
import fr.torrolix.ticket.common.model.TorrolixNetworkConfiguration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Assume;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The origin-destination trip screen (ItinerationParent hosting InnerItinerationFragment) in
 * MainActivity, against the backend stand-in: it loads the departures, a departure and an arrival
 * are picked in their popups, and the search opens the shop's products for that trip
 * (ShopProductFragment, whose translator reads the trip from ItinerationStore). The screens are
 * named, not imported, so this compiles while they are left out of the build; then it is skipped.
 */
@RunWith(RobolectricTestRunner.class)
public class TripScreenTest {
    private static final String MAIN = "fr.torrolix.grandlac.ui.main.MainActivity";
    private static final String TRIP_SCREEN = "itinerary.ItinerationParent";
    private static final String TRIP_PICKER = "fr.torrolix.grandlac.ui.itineration.InnerItinerationFragment";
    private static final String SHOP = "app.shop.product.ShopProductFragment";

    private BackendServer server;
    private Application app;

    @BeforeClass
    public static void theScreensAreInTheBuild() {
        for (String name : new String[] {"fr.torrolix.grandlac.App", MAIN, TRIP_SCREEN, TRIP_PICKER, SHOP}) {
            Assume.assumeTrue(name + " is left out of the build", exists(name));
        }
    }

    @Before
    public void setUp() throws Exception {
        server = new BackendServer(0);
        server.start();
        app = RuntimeEnvironment.getApplication();
        String networkId = String.valueOf(app.getResources().getInteger(R.integer.configuration_network_id));
        CoreClient.INSTANCE.loadConfiguration(app, new TorrolixNetworkConfiguration(server.getBaseUrl(), networkId, null));
        Robolectric.setupContentProvider(FacebookInitProvider.class, app.getPackageName() + ".FacebookInitProvider");
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        UserSession.INSTANCE.login("idtoken:traveller:traveller@example.com").blockingGet();
    }

    @After
    public void tearDown() {
        // the store outlives the screen (app-wide object)
        ItinerationStore.INSTANCE.setStations(Collections.emptyList());
        ItinerationStore.INSTANCE.getProductsByStop().clear();
        ItinerationStore.INSTANCE.setDeparture(null);
        ItinerationStore.INSTANCE.setArrival(null);
        server.stop();
    }

    @Test
    public void departureThenArrivalThenSearchOpensTheTripsProducts() throws Exception {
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

        View search = pickerView.findViewById(R.id.btnSearch);
        assertEquals(View.VISIBLE, search.getVisibility());
        search.performClick();
        waitUntil(() -> SHOP.equals(screen(main).getClass().getName()) && screen(main).getView() != null);

        // the shop asks the products of this trip
        assertEquals("GARE", ItinerationStore.INSTANCE.getDeparture().getStopId());
        assertEquals("OUDA", ItinerationStore.INSTANCE.getArrival().getStopId());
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

    private static Fragment screen(FragmentActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.base_content_frame);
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

    private static void click(View root, String text) {
        View row = find(root, text);
        assertNotNull(text + " not in " + texts(root), row);
        row.performClick();
        idle();
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The texts of the shown TextViews under the view, in layout order. */
    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15_000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            Thread.sleep(20);
        }
    }

    private static boolean exists(String className) {
        try {
            Class.forName(className, false, TripScreenTest.class.getClassLoader());
            return true;
        } catch (ClassNotFoundException | LinkageError e) {
            return false;
        }
    }
}
