package shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ToggleButton;

import app.basket.BasketManager;
import app.cart.CartFragment;
import app.shop.product.ShopProductFragment;
import auth.PassShop;
import auth.PassWallet;
import fr.torrolix.grandlac.ui.payment.PaymentActivity;
import fr.torrolix.larochesuryon.R;
import fr.torrolix.ticket.common.model.payment.BasketItem;
import fr.torrolix.ticket.common.model.products.ShopItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import payment.PaymentStep2Fragment;
import payment.ui.PaymentStep4Fragment;

/**
 * Job 14: the cart's checkout with the terms accepted, through the steps StepNavigation picks for
 * this basket (postal sending on, no line with fields, no department ids: steps 2 and 4); step 4
 * places the order and opens its payment page, and the order stays unpaid.
 */
@RunWith(RobolectricTestRunner.class)
public class CheckoutTest {
    private BackendSession session;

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
    public void theCartsCheckoutPlacesTheOrderUnpaid() throws Exception {
        ShopItem single = BackendSession.shopItem(PassShop.INSTANCE.getProducts(session.networkId).blockingGet(), "101");
        BasketManager.INSTANCE.getBasket(session.app).addItem(new BasketItem(single.getItemKey(), 2, single));
        AppScreens app = new AppScreens(session.app);
        ShopProductFragment shop = app.openFromDrawer("Boutique", ShopProductFragment.class);
        View fab = shop.getView().findViewById(R.id.fab_button_basket);
        AppScreens.waitUntil(() -> fab.getVisibility() == View.VISIBLE);
        assertTrue(AppScreens.texts(shop.getView()).contains("Ticket 1 voyage"));
        fab.performClick();
        CartFragment cart = app.waitFor(CartFragment.class);

        ((ToggleButton) cart.getView().findViewById(R.id.inscription_cgv)).setChecked(true);
        cart.getView().findViewById(R.id.panier_button).performClick();

        PaymentStep2Fragment step2 = app.waitFor(PaymentStep2Fragment.class);
        assertEquals(View.VISIBLE, step2.getView().findViewById(R.id.panel_payment_progress).getVisibility());
        step2.getView().findViewById(R.id.payment1).performClick();
        View next = step2.getView().findViewById(R.id.button_payment_next_step);
        assertTrue(next.isEnabled());
        next.performClick();

        app.waitFor(PaymentStep4Fragment.class);
        ShadowActivity main = shadowOf(app.main);
        Intent[] payment = new Intent[1];
        AppScreens.waitUntil(() -> payment[0] != null || (payment[0] = nextStarted(main)) != null);
        assertEquals(PaymentActivity.class.getName(), payment[0].getComponent().getClassName());
        assertNotNull("the payment page", payment[0].getStringExtra("KEY_PAYMENT_URL"));

        assertEquals(1, session.server.getOrderIds().size());
        PassWallet.INSTANCE.refreshWallet().blockingAwait();
        assertTrue("unpaid: no ticket yet", PassWallet.INSTANCE.getAvailableTickets().blockingGet().isEmpty());
    }

    private static Intent nextStarted(ShadowActivity activity) {
        ShadowActivity.IntentForResult started = activity.getNextStartedActivityForResult();
        return started == null ? null : started.intent;
    }
}
