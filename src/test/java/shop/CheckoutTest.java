package shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import app.basket.BasketManager;
import auth.PassShop;
import auth.PassWallet;
import fr.torrolix.ticket.common.model.payment.BasketItem;
import fr.torrolix.ticket.common.model.payment.Order;
import fr.torrolix.ticket.common.model.products.ShopItem;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import payment.ui.PaymentAction;
import payment.ui.PaymentUiState;

/**
 * Job 14: step 4 with the basket in the session order. With no saved card and no payment API the
 * order is placed at once; the stand-in leaves it unpaid and answers its payment page.
 */
@RunWith(RobolectricTestRunner.class)
public class CheckoutTest {
    private static final String STEP4 = "fr.torrolix.grandlac.ui.payment.step4.PaymentStep4Translator";
    private BackendSession session;

    @BeforeClass
    public static void stepFourIsInTheBuild() {
        BackendSession.assumeInTheBuild(STEP4, "app.session.OrderSession", "app.basket.BasketManager");
    }

    @Before
    public void setUp() throws Exception {
        session = new BackendSession("buyer");
        BasketManager.INSTANCE.getBasket(session.app).clear();
    }

    @After
    public void tearDown() {
        BasketManager.INSTANCE.getBasket(session.app).clear();
        session.stop();
    }

    @Test
    public void stepFourPlacesTheBasketsOrderAndItStaysUnpaid() throws Exception {
        ShopItem single = BackendSession.shopItem(PassShop.INSTANCE.getProducts(session.networkId).blockingGet(), "101");
        BasketManager.INSTANCE.getBasket(session.app).addItem(new BasketItem(single.getItemKey(), 2, single));

        TranslatorProbe<PaymentAction, PaymentUiState> step4 = new TranslatorProbe<>(session.translator(STEP4));
        step4.send(new PaymentAction.OpenCardForm());
        PaymentUiState.OpenLink page = step4.await(PaymentUiState.OpenLink.class);
        assertNotNull(page.getLink());

        Order order = (Order) Class.forName("app.session.OrderSession").getMethod("getCurrentOrder").invoke(null);
        assertEquals("the basket went into the session's order", 1, order.getBasketItems().size());
        assertNotNull(session.server.getLastOrderId());
        PassWallet.INSTANCE.refreshWallet().blockingAwait();
        assertTrue("unpaid: no ticket yet", PassWallet.INSTANCE.getAvailableTickets().blockingGet().isEmpty());
        step4.stop();
    }
}
