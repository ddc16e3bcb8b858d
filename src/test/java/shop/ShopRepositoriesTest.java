package shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import auth.CoreClient;
import auth.UserSession;
import backendstub.BackendServer;
import fr.torrolix.larochesuryon.R;
import fr.torrolix.ticket.common.model.TorrolixNetworkConfiguration;
import fr.torrolix.ticket.common.model.origindestination.ODStation;
import fr.torrolix.ticket.common.model.products.ProductType;
import fr.torrolix.ticket.common.model.products.ShopItem;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import ticket.wallet.StoreImpl;

/**
 * The repository the trip search's translator is injected with (account.Store = StoreImpl),
 * against the backend stand-in. (Step 4's order and the voucher are tested through their screens:
 * CheckoutTest, VoucherTest.)
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ShopRepositoriesTest {
    private BackendServer server;
    private String networkId;

    @Before
    public void setUp() throws Exception {
        server = new BackendServer(0);
        server.start();
        Context context = RuntimeEnvironment.getApplication();
        networkId = String.valueOf(context.getResources().getInteger(R.integer.configuration_network_id));
        CoreClient.INSTANCE.loadConfiguration(context, new TorrolixNetworkConfiguration(server.getBaseUrl(), networkId, null));
        UserSession.INSTANCE.login("idtoken:repo:repo@example.com").blockingGet();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static List<String> ids(List<ODStation> stations) {
        List<String> ids = new ArrayList<>();
        for (ODStation station : stations) {
            ids.add(station.getCode());
        }
        return ids;
    }

    @Test
    public void odStationsAndTheTripsProductsFollowTheChosenStops() {
        List<String> departures = ids(StoreImpl.INSTANCE.getOdDepartures(networkId).blockingFirst());
        assertTrue(departures.toString(), departures.contains("GARE") && departures.contains("OUDA"));

        List<String> fromGare = ids(StoreImpl.INSTANCE.getOdArrivals(networkId, "GARE").blockingFirst());
        assertTrue(fromGare.toString(), fromGare.contains("OUDA") && fromGare.contains("HOPI"));
        assertFalse("no trip to itself", fromGare.contains("GARE"));
        assertFalse("no trip Gare -> Préfecture", fromGare.contains("PREF"));

        ShopItem trip = null;
        for (ProductType type : StoreImpl.INSTANCE.getOdProducts(networkId, "GARE", "OUDA").blockingFirst()) {
            for (ShopItem item : type.getShopItems()) {
                if (item.getOriginDestinationTrip() != null) {
                    trip = item;
                }
            }
        }
        assertNotNull(trip);
        assertEquals("GARE", trip.getOriginDestinationTrip().getOrigin().getCode());
        assertEquals("OUDA", trip.getOriginDestinationTrip().getDestination().getCode());
    }
}
