/*
 * Checks four rules, each test starting signed in with an emptied basket. First, a tacit
 * subscription already in the basket makes the shop refuse another ticket and show the refusal
 * string. Second, a stored line above its item's limit sends the cart to CheckoutScreen, which
 * names the line, and no order is placed. Third, ShopItemViewHolder.computeMaxQuantity bounds the
 * picker by the item's and each product's limits less the basket. Fourth,
 * StepNavigation.showStepsForBasket, given a line with no fields, shows PaymentStep2Fragment with
 * steps 2 and 4 activated. The first two tests drive real screens, while the last two call the
 * holder and StepNavigation directly on hand-built items.
 */
package shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.basket.BasketManager;
import app.basket.ui.ShopItemViewHolder;
import app.cart.CartFragment;
import app.session.StepNavigation;
import app.shop.product.ShopProductFragment;
import auth.PassShop;
import checkout.CheckoutScreen;
import com.google.gson.Gson;
import fr.torrolix.larochesuryon.R;
import fr.torrolix.ticket.common.model.payment.BasketItem;
import fr.torrolix.ticket.common.model.products.ShopItem;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import payment.PaymentStep2Fragment;
import torrolix.map.NavigationListener;

import testing.AppRun;

/** The rules the shop, the basket and the checkout rest on. */
@RunWith(RobolectricTestRunner.class)
public class ShopRulesTest {
    private AppScreens app;
    private BasketManager basket;

    @Before
    public void setUp() throws Exception {
        app = new AppScreens("rules@example.com");
        // Fetched once per test from the application, and every assertion reads this same basket.
        basket = BasketManager.INSTANCE.getBasket(app.run.app);
        basket.clear();
    }

    @After
    public void tearDown() {
        basket.clear();
        app.stop();
    }

    /** The network sells subscriptions: a basket holding a tacitly renewed one takes no other ticket. */
    @Test
    public void aTicketIsNotAddedToABasketHoldingATacitSubscription() throws Exception {
        ShopItem monthly = AppRun.shopItem(PassShop.INSTANCE.getProducts(app.run.networkId).blockingGet(), "202");
        basket.addItem(new BasketItem(monthly.getItemKey(), 1, monthly));
        ShopProductFragment shop = AppRun.openFromDrawer(app.main, "Boutique", ShopProductFragment.class);
        AppRun.waitUntil(() -> AppRun.texts(shop.getView()).contains("Ticket 1 voyage"));
        RecyclerView types = shop.getView().findViewById(R.id.rv_product_type);
        RecyclerView tickets = AppScreens.row(types, "Tickets").findViewById(R.id.rv_shop_items);
        AppScreens.row(tickets, "Ticket 1 voyage").findViewById(R.id.btn_add_cart).performClick();
        // Checked straight after the click, because the refused add leaves the stored line alone.
        assertEquals("refused", 1, basket.getItems().size());
        assertEquals("202", basket.getItems().get(0).getShopItemId());
        // The refusal text comes from resources and is looked for in the whole window, not only in
        // the shop's view.
        String refusal = app.main.getString(R.string.tacit_1_txt);
        AppRun.waitUntil(() -> AppRun.texts(app.main.getWindow().getDecorView()).contains(refusal));
    }

    /** A stored line above its item's maxBuyAtOnce (BasketItem.hasError) stops the cart's checkout. */
    @Test
    public void aLineAboveItsLimitIsListedInsteadOfTheCheckout() throws Exception {
        // Item 102 with 6 units, above its maxBuyAtOnce, is stored straight into the basket rather
        // than added through the shop.
        ShopItem book = AppRun.shopItem(PassShop.INSTANCE.getProducts(app.run.networkId).blockingGet(), "102");
        basket.addItem(new BasketItem(book.getItemKey(), 6, book));
        ShopProductFragment shop = AppRun.openFromDrawer(app.main, "Boutique", ShopProductFragment.class);
        View fab = shop.getView().findViewById(R.id.fab_button_basket);
        AppRun.waitUntil(() -> fab.getVisibility() == View.VISIBLE);
        fab.performClick();
        CartFragment cart = app.waitFor(CartFragment.class);
        ((ToggleButton) cart.getView().findViewById(R.id.inscription_cgv)).setChecked(true);
        // With the terms accepted, the pay button leads to CheckoutScreen, which lists the lines
        // that have errors.
        cart.getView().findViewById(R.id.panier_button).performClick();
        CheckoutScreen listed = app.waitFor(CheckoutScreen.class);
        assertEquals("- Carnet 10 voyages", ((TextView) listed.getView().findViewById(R.id.checkout_error_items)).getText().toString());
        // The listing stops the checkout before any order is sent.
        assertTrue("no order", app.run.server.getOrderIds().isEmpty());
    }

    /** The shop's quantity picker: maxBuyAtOnce and what the user may still own, less the basket. */
    @Test
    public void theQuantityLeftIsTheOwnedAllowanceLessTheBasket() throws Exception {
        // Built from JSON so the item's and the product's limits and owned count are set directly,
        // without the network's catalogue.
        ShopItem pass = new Gson().fromJson("{\"shopItemId\":\"201\",\"shopItemName\":\"Pass 24 heures\",\"maxBuyAtOnce\":5,"
                + "\"products\":[{\"shopQuantity\":1,\"product\":{\"productId\":3,\"maxOwned\":5,\"qtyOwned\":2}}]}", ShopItem.class);
        // One unit in the basket, the unit that the worked numbers below subtract.
        basket.addItem(new BasketItem("201", 1, pass));
        // Inflated against a throwaway FrameLayout to get layout parameters, but not attached to
        // it.
        View row = LayoutInflater.from(app.main).inflate(R.layout.view_holder_shop_tickets, new FrameLayout(app.main), false);
        // Only computeMaxQuantity is used, so the other constructor arguments are left null.
        ShopItemViewHolder holder = new ShopItemViewHolder(row, null, null);
        // maxBuyAtOnce 5 - 1 in the basket = 4; owned 2 of 5: 3 more - 1 in the basket = 2
        assertEquals(2, holder.computeMaxQuantity(pass));
        // a product without a shop quantity, or with an unknown owned count, adds no limit of its own
        ShopItem mixed = new Gson().fromJson("{\"shopItemId\":\"201\",\"maxBuyAtOnce\":5,\"products\":["
                + "{\"shopQuantity\":1,\"product\":{\"productId\":3,\"maxOwned\":5,\"qtyOwned\":2}},"
                + "{\"product\":{\"productId\":4,\"maxOwned\":5,\"qtyOwned\":0}},{\"shopQuantity\":1,\"product\":{\"productId\":5}}]}", ShopItem.class);
        // Product 3 is unchanged, so the answer matches the single-product case.
        assertEquals(2, holder.computeMaxQuantity(mixed));
    }

    /** Without a line asking fields, the checkout starts at the delivery step (postal sending on). */
    @Test
    public void withoutFieldsTheCheckoutStartsAtStepTwo() {
        // Item 101 asks no field.
        ShopItem single = AppRun.shopItem(PassShop.INSTANCE.getProducts(app.run.networkId).blockingGet(), "101");
        List<Fragment> shown = new ArrayList<>();
        // A host proxy that records replaceFragment arguments, with the same neutral return values
        // as in CheckoutStep3Test.
        NavigationListener host = (NavigationListener) Proxy.newProxyInstance(NavigationListener.class.getClassLoader(),
                new Class<?>[] {NavigationListener.class}, (proxy, method, args) -> {
                    if (method.getName().equals("replaceFragment")) {
                        shown.add((Fragment) args[0]);
                    }
                    return method.getReturnType() == boolean.class ? false : method.getReturnType() == int.class ? 0
                            : method.getReturnType() == List.class ? Collections.emptyList() : null;
                });
        // Called directly with a one-line list; the stored basket is not involved here.
        StepNavigation.instance.showStepsForBasket(app.run.app, host,
                Collections.singletonList(new BasketItem(single.getItemKey(), 1, single)));
        // Only one screen is asked for, so step 1 is skipped.
        assertEquals(1, shown.size());
        PaymentStep2Fragment step2 = (PaymentStep2Fragment) shown.get(0);
        // The activated steps travel in the fragment's arguments, and step 3 is absent.
        assertEquals(Arrays.asList(2, 4), step2.getArguments().getIntegerArrayList("INTENT_PAYMENT_ACTIVATED_STEPS"));
    }
}
