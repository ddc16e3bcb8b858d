/*
 * Runs the full cart checkout for a signed-in buyer and checks the outcome on the server side. A
 * copy of item 101 with one mandatory input field is put in the basket with quantity 2. The test
 * then walks the shop's basket button, the cart's terms toggle and pay button, step 1's field,
 * step 2's first choice and step 4, awaiting each screen with waitFor. The result is checked in
 * four places: the field value in OrderSession's current order, a started PaymentActivity intent
 * carrying a payment URL, a single order on the server, and one BUY location sent with the
 * device's latitude. The last location is set through static calls on FusedLocationProviderClient,
 * so tearDown resets it.
 */
package shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.location.Location;
import android.view.View;
import android.widget.EditText;
import android.widget.ToggleButton;

import androidx.recyclerview.widget.RecyclerView;

import app.basket.BasketManager;
import app.cart.CartFragment;
import app.payment2.PaymentStep1Fragment;
import app.session.OrderSession;
import app.shop.product.ShopProductFragment;
import auth.PassShop;
import auth.PassWallet;
import auth.UserSession;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import fr.torrolix.grandlac.ui.payment.PaymentActivity;
import fr.torrolix.larochesuryon.R;
import fr.torrolix.ticket.common.model.payment.BasketItem;
import fr.torrolix.ticket.common.model.products.ShopItem;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import payment.PaymentStep2Fragment;
import payment.ui.PaymentStep4Fragment;

import testing.AppRun;

/**
 * Job 14: the cart's checkout with the terms accepted, through the steps StepNavigation picks for
 * this basket (a line whose item asks a field for dematerialised products, postal sending on, no
 * department ids: steps 1, 2 and 4): the field, the delivery choice, then step 4 places the order
 * and opens its payment page (sending where it was bought), and the order stays unpaid. (The
 * stand-in's products ask no field: the line's item is the network's single ticket with one
 * added.)
 */
@RunWith(RobolectricTestRunner.class)
public class CheckoutTest {
    private AppScreens app;

    @Before
    public void setUp() throws Exception {
        app = new AppScreens("buyer@example.com");
        BasketManager.INSTANCE.getBasket(app.run.app).clear();
    }

    @After
    public void tearDown() {
        FusedLocationProviderClient.reset();
        BasketManager.INSTANCE.getBasket(app.run.app).clear();
        app.stop();
    }

    @Test
    public void theCartsCheckoutPlacesTheOrderUnpaid() throws Exception {
        // the device knows where it is (location granted by testing.AppRun)
        Location here = new Location("gps");
        // This latitude is the one asserted on the sent location at the end.
        here.setLatitude(46.6705);
        here.setLongitude(-1.426);
        FusedLocationProviderClient.setLastLocation(here);
        ShopItem single = AppRun.shopItem(PassShop.INSTANCE.getProducts(app.run.networkId).blockingGet(), "101");
        // Copies item 101 through JSON: replaceFirst puts a "fields" array right after the first
        // opening brace, escaped because a bare { is a regex token, making it the object's first
        // member. The copy asks for field 7, mandatory, for dematerialised products.
        ShopItem named = new Gson().fromJson(new Gson().toJson(single).replaceFirst("\\{", "{\"fields\":[{\"id\":\"7\","
                + "\"label\":\"Nom du voyageur\",\"type\":\"input\",\"mandatory\":\"1\",\"forDematerializedProducts\":true}],"), ShopItem.class);
        // Quantity 2, stored under the copy's item key.
        BasketManager.INSTANCE.getBasket(app.run.app).addItem(new BasketItem(named.getItemKey(), 2, named));
        ShopProductFragment shop = AppRun.openFromDrawer(app.main, "Boutique", ShopProductFragment.class);
        View fab = shop.getView().findViewById(R.id.fab_button_basket);
        // The basket button shows only once the shop sees a non-empty basket, so it is polled
        // before the click.
        AppRun.waitUntil(() -> fab.getVisibility() == View.VISIBLE);
        assertTrue(AppRun.texts(shop.getView()).contains("Ticket 1 voyage"));
        fab.performClick();
        CartFragment cart = app.waitFor(CartFragment.class);
        // the signed-in profile's panel (ProfileViews.bindProfile)
        assertTrue(AppRun.texts(cart.getView()).contains("Alex  Martin"));

        ((ToggleButton) cart.getView().findViewById(R.id.inscription_cgv)).setChecked(true);
        // The terms toggle is set just before the pay button is clicked.
        cart.getView().findViewById(R.id.panier_button).performClick();

        PaymentStep1Fragment step1 = app.waitFor(PaymentStep1Fragment.class);
        View toStep2 = step1.getView().findViewById(R.id.button);
        assertFalse("the field is mandatory", toStep2.isEnabled());
        RecyclerView lines = step1.getView().findViewById(R.id.cart_items_recycle_view);
        // The field view is looked up inside the row, so the wait covers both the row and its
        // field.
        AppRun.waitUntil(() -> lines.getChildCount() == 1 && lines.getChildAt(0).findViewById(R.id.field_text) != null);
        EditText name = lines.getChildAt(0).findViewById(R.id.field_text);
        // The "(*) " before the label goes with the field being mandatory.
        assertEquals("(*) Nom du voyageur", name.getHint().toString());
        name.setText("Anna");
        // There is no wait between setText and this check, so the button must follow the text at
        // once.
        assertTrue(toStep2.isEnabled());
        toStep2.performClick();

        PaymentStep2Fragment step2 = app.waitFor(PaymentStep2Fragment.class);
        assertEquals(View.VISIBLE, step2.getView().findViewById(R.id.panel_payment_progress).getVisibility());
        // payment1 is the delivery choice, and the next button is checked enabled after it.
        step2.getView().findViewById(R.id.payment1).performClick();
        View next = step2.getView().findViewById(R.id.button_payment_next_step);
        assertTrue(next.isEnabled());
        next.performClick();

        app.waitFor(PaymentStep4Fragment.class);
        // Field values are serialised as a map from field id to value, here 7 to the name typed at
        // step 1.
        assertTrue("the field's value in the order", new Gson().toJson(OrderSession.getCurrentOrder().getOrderFields()).contains("{\"7\":\"Anna\"}"));
        ShadowActivity main = shadowOf(app.main);
        // A one-element array is used because the polling lambda cannot assign a local but can
        // fill a slot.
        Intent[] payment = new Intent[1];
        // the activities started so far (the start's included), up to the payment page's
        AppRun.waitUntil(() -> {
            // Each call takes the next queued start off the shadow, so starts drained in one poll
            // are gone in the next. A match stays in payment[0] for the rest of the wait.
            for (Intent started = nextStarted(main); started != null; started = nextStarted(main)) {
                // Implicit intents have no component, so they are skipped before the class name is
                // compared.
                if (started.getComponent() != null && PaymentActivity.class.getName().equals(started.getComponent().getClassName())) {
                    payment[0] = started;
                }
            }
            return payment[0] != null;
        });
        assertNotNull("the payment page", payment[0].getStringExtra("KEY_PAYMENT_URL"));

        // Exactly one order reached the server.
        assertEquals(1, app.run.server.getOrderIds().size());
        // The wallet is refreshed and awaited, so the empty ticket list reflects the server after
        // the order.
        PassWallet.INSTANCE.refreshWallet().blockingAwait();
        assertTrue("unpaid: no ticket yet", PassWallet.INSTANCE.getAvailableTickets().blockingGet().isEmpty());
        // where it was bought: one position, with the action BUY
        String token = UserSession.INSTANCE.getCurrentUser().getTorrolixToken();
        // Locations reach the backend asynchronously, so the list for the signed-in token is
        // polled until it is non-empty.
        AppRun.waitUntil(() -> !app.run.server.getBackend().getLocations(token).isEmpty());
        List<JsonObject> sent = app.run.server.getBackend().getLocations(token);
        assertEquals(1, sent.size());
        assertEquals("BUY", sent.get(0).get("action").getAsString());
        // Compared as a double within 1e-9.
        assertEquals(46.6705, sent.get(0).get("lat").getAsDouble(), 1e-9);
    }

    /**
     * Wraps getNextStartedActivityForResult and returns null once no started activity is left in
     * the queue.
     */
    private static Intent nextStarted(ShadowActivity activity) {
        ShadowActivity.IntentForResult started = activity.getNextStartedActivityForResult();
        return started == null ? null : started.intent;
    }
}
