package shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import fr.torrolix.ticket.common.model.origindestination.ODStation;
import fr.torrolix.ticket.common.model.products.ShopItem;

import itinerary.ItinerationAction;
import itinerary.ItinerationStore;
import itinerary.ItinerationUIModel;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 12: departure, arrival, swap and the trip's products, through ItinerationTranslator. */
@RunWith(RobolectricTestRunner.class)
public class TripSearchTest {
    private static final String TRIPS = "fr.torrolix.grandlac.ui.itineration.ItinerationTranslator";
    private BackendSession session;

    @BeforeClass
    public static void tripsAreInTheBuild() {
        BackendSession.assumeInTheBuild(TRIPS);
    }

    @Before
    public void setUp() throws Exception {
        session = new BackendSession("traveller");
    }

    @After
    public void tearDown() {
        ItinerationStore.INSTANCE.setDeparture(null);
        ItinerationStore.INSTANCE.setArrival(null);
        session.stop();
    }

    private static ODStation named(List<ODStation> stations, String stopId) {
        for (ODStation station : stations) {
            if (stopId.equals(station.getStopId())) {
                return station;
            }
        }
        return null;
    }

    private static List<String> ids(List<ODStation> stations) {
        List<String> ids = new ArrayList<>();
        for (ODStation station : stations) {
            ids.add(station.getStopId());
        }
        return ids;
    }

    @Test
    public void departureArrivalSwapAndTheTripsProducts() throws Exception {
        TranslatorProbe<ItinerationAction, ItinerationUIModel> trips =
                new TranslatorProbe<>(session.translator(TRIPS));

        trips.send(new ItinerationAction.DeparturesRequested());
        List<ODStation> departures = trips.await(ItinerationUIModel.Departures.class).getStations();
        ODStation gare = named(departures, "GARE");
        assertNotNull(ids(departures).toString(), gare);
        ItinerationStore.INSTANCE.setDeparture(gare);

        trips.send(new ItinerationAction.ArrivalsRequested(gare));
        List<ODStation> arrivals = trips.await(ItinerationUIModel.Arrivals.class).getArrivals();
        assertTrue(ids(arrivals).toString(), ids(arrivals).contains("OUDA") && ids(arrivals).contains("HOPI"));
        ODStation ouda = named(arrivals, "OUDA");
        ItinerationStore.INSTANCE.setArrival(ouda);

        trips.send(new ItinerationAction.ProductsRequested(gare, ouda));
        ItinerationUIModel.Products there = trips.await(ItinerationUIModel.Products.class);
        ShopItem trip = firstOdItem(there);
        assertNotNull("an OD shop item for Gare -> Oudairies", trip);
        assertEquals("GARE", trip.getOriginDestinationTrip().getOrigin().getStopId());

        // swap, as the screen's swap button does, then the trip back
        ODStation departure = ItinerationStore.INSTANCE.getDeparture();
        ItinerationStore.INSTANCE.setDeparture(ItinerationStore.INSTANCE.getArrival());
        ItinerationStore.INSTANCE.setArrival(departure);
        trips.send(new ItinerationAction.ProductsRequested(ItinerationStore.INSTANCE.getDeparture(), ItinerationStore.INSTANCE.getArrival()));
        ItinerationUIModel.Products back = trips.await(ItinerationUIModel.Products.class, products -> products != there);
        assertEquals("OUDA", firstOdItem(back).getOriginDestinationTrip().getOrigin().getStopId());
        trips.stop();
    }

    private static ShopItem firstOdItem(ItinerationUIModel.Products products) {
        for (fr.torrolix.ticket.common.model.products.ProductType type : products.getProducts()) {
            if (type.getShopItems() == null) {
                continue;
            }
            for (ShopItem item : type.getShopItems()) {
                if (item.getOriginDestinationTrip() != null) {
                    return item;
                }
            }
        }
        return null;
    }
}
