package fr.torrolix.ticket.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import auth.CoreClient;
import auth.PassShop;
import auth.PassWallet;
import auth.UserSession;
import backendstub.BackendServer;
import fr.torrolix.larochesuryon.R;
import fr.torrolix.ticket.common.http.model.ErrorBody;
import fr.torrolix.ticket.common.http.model.ErrorCode;
import fr.torrolix.ticket.common.model.Ticket;
import fr.torrolix.ticket.common.model.TorrolixNetworkConfiguration;
import fr.torrolix.ticket.common.model.User;
import fr.torrolix.ticket.common.model.payment.BasketItem;
import fr.torrolix.ticket.common.model.payment.Order;
import fr.torrolix.ticket.common.model.products.ShopItem;
import fr.torrolix.ticket.service.model.PlaceOrderResponse;

import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import testing.AppRun;

/**
 * The service core against the backend stand-in, through the app's own entry points (CoreClient,
 * UserSession, PassShop, PassWallet).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TorrolixTicketRepositoryTest {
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

    private static Ticket ticketOf(List<Ticket> tickets, String shopItemId) {
        for (Ticket ticket : tickets) {
            if (shopItemId.equals(ticket.getItemId())) {
                return ticket;
            }
        }
        return null;
    }

    @Test
    public void loginBuyPayRefreshAndPunch() {
        User user = UserSession.INSTANCE.login("idtoken:alice:alice@example.com").blockingGet();
        assertNotNull(user.getTorrolixToken());
        assertTrue(UserSession.INSTANCE.isLogged());
        assertEquals("alice@example.com", UserSession.INSTANCE.fetchUser().blockingGet().getUserMail());

        ShopItem single = AppRun.shopItem(PassShop.INSTANCE.getProducts(networkId).blockingGet(), "101");
        Order order = new Order(Collections.singletonList(new BasketItem(single.getItemKey(), 1, single)), false);
        PlaceOrderResponse placed = PassShop.INSTANCE.prepareOrder(order).blockingGet();
        assertTrue(placed.isSuccess());

        PassWallet.INSTANCE.refreshWallet().blockingAwait();
        assertTrue(PassWallet.INSTANCE.getAvailableTickets().blockingGet().isEmpty());
        server.markOrderPaid(server.getLastOrderId());
        PassWallet.INSTANCE.refreshWallet().blockingAwait();
        Ticket bought = ticketOf(PassWallet.INSTANCE.getAvailableTickets(networkId).blockingGet(), "101");
        assertNotNull(bought);

        Ticket punched = PassWallet.INSTANCE.validateTicket(bought, null, null).blockingGet();
        assertEquals(bought.getTicketId(), punched.getTicketId());
        assertNotNull(ticketOf(PassWallet.INSTANCE.getInUseTickets().blockingGet(), "101"));
        assertNull(ticketOf(PassWallet.INSTANCE.getAvailableTickets().blockingGet(), "101"));
    }

    @Test
    public void expiredTokenReachesTheCallerAsItsErrorCode() {
        User user = UserSession.INSTANCE.login("idtoken:bob:bob@example.com").blockingGet();
        server.expireUserToken(user.getTorrolixToken());

        Throwable error = PassWallet.INSTANCE.refreshWallet().blockingGet();
        assertTrue(String.valueOf(error), error instanceof ErrorBody);
        assertEquals(ErrorCode.AUTHENTICATION_TOKEN_INVALID, ((ErrorBody) error).getCode());
    }
}
