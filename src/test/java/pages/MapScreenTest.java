/*
 * Starts the main activity signed in, taps home's map button and checks that the map panel is
 * shown. It then reads the markers off the panel's GoogleMap to check the expected stops and that
 * the user's location layer is on.
 */
package pages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ViewSwitcher;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.Marker;
import fr.torrolix.larochesuryon.R;
import ticket.home.HomeFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testing.AppRun;

/**
 * Job 30 in MainActivity, signed in, against the backend stand-in: home's map button switches to
 * the map (MapFragment, MapHelper over the Maps stand-in), which shows the network's stops as
 * markers, with the user's position (location granted).
 */
@RunWith(RobolectricTestRunner.class)
public class MapScreenTest {
    /**
     * Created and signed in before each test and stopped after it, so every test starts with a new
     * signed-in session.
     */
    private AppScreens session;

    @Before
    public void setUp() throws Exception {
        session = new AppScreens();
        session.signIn("marc");
    }

    @After
    public void tearDown() {
        session.stop();
    }

    @Test
    public void theMapSwitchShowsTheStopsAsMarkers() throws Exception {
        FragmentActivity main = AppScreens.startMain(new Intent());
        HomeFragment home = (HomeFragment) AppRun.screen(main);
        // Visibility is checked first because performClick fires the listener even on a hidden
        // view, so only this assertion proves the button is offered.
        View button = main.findViewById(R.id.fab_map_access);
        assertEquals(View.VISIBLE, button.getVisibility());
        button.performClick();
        // Lets the click's posted work run before the switcher is read.
        AppRun.idle();
        ViewSwitcher switcher = home.getView().findViewById(R.id.switcher_map);
        // Index 1 is the switcher's second child, which the test expects to be the map panel once
        // the switch has happened.
        assertEquals("the map shows", 1, switcher.getDisplayedChild());

        MapView mapView = home.getView().findViewById(R.id.panel_map_content);
        // each stop's marker holds its stop id
        List<Object> stops = new ArrayList<>();
        // Markers appear asynchronously, so each poll rebuilds the list from scratch, and clear
        // keeps one poll's tags from adding to the last.
        AppRun.waitUntil(() -> {
            stops.clear();
            GoogleMap map = mapView.getMap();
            // The map can still be null before it is ready; that poll then finds no tags and keeps
            // waiting.
            if (map != null) {
                for (Marker marker : map.getMarkers()) {
                    stops.add(marker.getTag());
                }
            }
            // Only one stop is awaited; the full set is checked once it is there.
            return stops.contains("GARE");
        });
        // The tags found are the failure message, so a missing stop shows what was there instead.
        assertTrue(stops.toString(), stops.containsAll(Arrays.asList("GARE", "NAPO", "PREF", "HOPI", "OUDA")));
        // getMap is not null here: the wait only ended after reading markers from a non-null map.
        assertTrue("location granted: the user's position shows", mapView.getMap().isMyLocationEnabled());
    }
}
