package ticket.wallet;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import account.Store;
import auth.CoreClient;
import backendstub.BackendServer;
import fr.torrolix.larochesuryon.R;
import fr.torrolix.ticket.common.model.TorrolixNetworkConfiguration;
import fr.torrolix.ticket.common.model.origindestination.ODStation;
import fr.torrolix.ticket.common.model.products.ProductType;

import java.util.ArrayList;
import java.util.List;

/**
 * The repository contract as AppModule hands it to the translators (account.Store is StoreImpl),
 * against the backend stand-in: the itinerary screen's trip search.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RepositoryContractsTest {
    private BackendServer server;
    private String networkId;

    @Before
    public void setUp() throws Exception {
        server = new BackendServer(0);
        server.start();
        Context context = RuntimeEnvironment.getApplication();
        networkId = String.valueOf(context.getResources().getInteger(R.integer.configuration_network_id));
        CoreClient.INSTANCE.loadConfiguration(context, new TorrolixNetworkConfiguration(server.getBaseUrl(), networkId, null));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static List<String> ids(List<ODStation> stations) {
        List<String> ids = new ArrayList<>();
        for (ODStation station : stations) {
            ids.add(station.getStopId());
        }
        return ids;
    }

    @Test
    public void tripSearchFromDepartureToArrivalGivesTheTripProducts() {
        Store store = StoreImpl.INSTANCE;

        List<String> departures = ids(store.getOdDepartures(networkId).blockingFirst());
        assertTrue(departures.toString(), departures.contains("GARE"));

        // From the station: only the stops a trip joins it to.
        List<String> arrivals = ids(store.getOdArrivals(networkId, "GARE").blockingFirst());
        assertTrue(arrivals.toString(), arrivals.contains("OUDA"));
        assertTrue(arrivals.toString(), arrivals.contains("HOPI"));
        assertFalse(arrivals.toString(), arrivals.contains("NAPO"));

        List<ProductType> products = store.getOdProducts(networkId, "GARE", "OUDA").blockingFirst();
        assertFalse(products.isEmpty());
        assertFalse(products.get(0).getShopItems().isEmpty());
    }
}
