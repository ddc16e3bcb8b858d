package pages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.content.Context;

import auth.CoreClient;
import auth.PassShop;
import auth.PassWallet;
import auth.UserSession;
import backendstub.BackendServer;
import fr.torrolix.larochesuryon.R;
import fr.torrolix.ticket.common.http.model.ErrorBody;
import fr.torrolix.ticket.common.model.Ticket;
import fr.torrolix.ticket.common.model.TorrolixNetworkConfiguration;
import fr.torrolix.ticket.common.model.payment.BasketItem;
import fr.torrolix.ticket.common.model.payment.Order;
import fr.torrolix.ticket.common.model.products.ProductType;
import fr.torrolix.ticket.common.model.products.ShopItem;
import fr.torrolix.ticket.service.model.History;
import fr.torrolix.ticket.service.model.HistoryResponse;
import ticket.wallet.ClientImpl;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Jobs 10, 16, 28 and 29 at the service layer the screens stand on, against the backend stand-in:
 * a code read from a stop's QR punches a ticket (a wrong one is refused), the history lists a paid
 * order and its receipt prints, and the contact, terms and privacy texts come back through
 * ClientImpl. The translators and screens above them (QRValidationTranslator, HistoryTranslator,
 * ContactTranslator, CGVTranslator, PrivacyTranslator) sit in the App/DI cycle that is still left
 * out of the build.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PagesServicesTest {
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

    private Ticket buyAndPay(String user, String shopItemId) {
        UserSession.INSTANCE.login("idtoken:" + user + ":" + user + "@example.com").blockingGet();
        ShopItem item = null;
        for (ProductType type : PassShop.INSTANCE.getProducts(networkId).blockingGet()) {
            for (ShopItem candidate : type.getShopItems()) {
                if (shopItemId.equals(candidate.getShopItemId())) {
                    item = candidate;
                }
            }
        }
        assertNotNull(item);
        Order order = new Order(Collections.singletonList(new BasketItem(item.getItemKey(), 1, item)), false);
        assertTrue(PassShop.INSTANCE.prepareOrder(order).blockingGet().isSuccess());
        server.markOrderPaid(server.getLastOrderId());
        PassWallet.INSTANCE.refreshWallet().blockingAwait();
        for (Ticket ticket : PassWallet.INSTANCE.getAvailableTickets(networkId).blockingGet()) {
            if (shopItemId.equals(ticket.getItemId())) {
                return ticket;
            }
        }
        throw new AssertionError("no ticket " + shopItemId);
    }

    private static boolean inUse(String ticketId) {
        for (Ticket ticket : PassWallet.INSTANCE.getInUseTickets().blockingGet()) {
            if (ticketId.equals(ticket.getTicketId())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void theCodeOfAStopsQrPunchesTheTicketAndAWrongCodeIsRefused() throws Exception {
        Ticket ticket = buyAndPay("quentin", "101");
        String wrong = QrScan.read("LRSY-TRAM-99");
        assertEquals("LRSY-TRAM-99", wrong);
        try {
            PassWallet.INSTANCE.validateTicket(ticket, null, wrong).blockingGet();
            fail("an unknown QR code punched the ticket");
        } catch (RuntimeException refused) {
            Throwable error = refused.getCause();
            assertTrue(String.valueOf(refused), error instanceof ErrorBody);
            assertEquals("Le QR Code du Ticket est invalide.", error.getMessage());
        }

        String code = QrScan.read("LRSY-BUS-01");
        Ticket punched = PassWallet.INSTANCE.validateTicket(ticket, null, code).blockingGet();
        assertEquals(ticket.getTicketId(), punched.getTicketId());
        assertTrue(inUse(ticket.getTicketId()));
    }

    @Test
    public void theHistoryListsAPaidOrderAndItsReceiptPrints() throws Exception {
        buyAndPay("hugo", "101");
        String orderId = server.getLastOrderId();
        HistoryResponse response = PassShop.INSTANCE.getTransactions().blockingGet();
        List<History> histories = response.getBody().getHistory();
        History paid = null;
        for (History history : histories) {
            if (orderId.equals(history.getOrderId())) {
                paid = history;
            }
        }
        assertNotNull("the paid order is listed", paid);
        assertEquals(networkId, paid.getNetworkId());

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (InputStream receipt = PassShop.INSTANCE.getPrintOrder(paid.getOrderId()).blockingGet()) {
            byte[] buffer = new byte[4096];
            int read;
            while ((read = receipt.read(buffer)) != -1) {
                bytes.write(buffer, 0, read);
            }
        }
        assertTrue(bytes.size() > 0);
        assertTrue("a PDF", new String(bytes.toByteArray(), 0, 5, "ISO-8859-1").startsWith("%PDF"));
    }

    @Test
    public void theContactTermsAndPrivacyTextsComeBack() {
        String contact = ClientImpl.INSTANCE.getContact(networkId).blockingFirst();
        String terms = ClientImpl.INSTANCE.getTerms(networkId).blockingFirst();
        String privacy = ClientImpl.INSTANCE.getPrivacyPolicy(networkId).blockingFirst();
        assertFalse(contact.isEmpty());
        assertFalse(terms.isEmpty());
        assertFalse(privacy.isEmpty());
        assertFalse(terms.equals(privacy));
    }
}
