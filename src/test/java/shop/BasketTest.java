/*
 * Drives one signed-in user through the whole basket cycle on real screens. The shop's add button
 * puts "Ticket 1 voyage" into the basket, and the basket button appears and opens CartFragment.
 * The cart's quantity dialog then sets 3, and the row's delete empties both the stored basket and
 * the cart list. After each click the test reads the stored basket from BasketManager before
 * looking at the views. The basket is cleared before and after the test, because the hidden basket
 * button and the one-line counts only hold from an empty basket.
 */
package shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.basket.BasketManager;
import app.cart.CartFragment;
import app.shop.product.ShopProductFragment;
import fr.torrolix.larochesuryon.R;
import fr.torrolix.ticket.common.model.payment.BasketItem;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import testing.AppRun;

/**
 * Job 13: a product added to the basket from the shop's list, the cart (the shop's basket button)
 * showing it, its quantity changed there, then the line removed; the Room basket follows.
 */
@RunWith(RobolectricTestRunner.class)
public class BasketTest {
    private AppScreens app;
    private BasketManager basket;

    @Before
    public void setUp() throws Exception {
        app = new AppScreens("basket-owner@example.com");
        basket = BasketManager.INSTANCE.getBasket(app.run.app);
        // Emptied before any screen opens, since the first assertion expects the basket button to
        // be hidden.
        basket.clear();
    }

    @After
    public void tearDown() {
        basket.clear();
        app.stop();
    }

    @Test
    public void addedFromTheShopChangedAndRemovedInTheCart() throws Exception {
        ShopProductFragment shop = AppRun.openFromDrawer(app.main, "Boutique", ShopProductFragment.class);
        AppRun.waitUntil(() -> AppRun.texts(shop.getView()).contains("Ticket 1 voyage"));
        View fab = shop.getView().findViewById(R.id.fab_button_basket);
        assertEquals("nothing in the basket, no basket button", View.GONE, fab.getVisibility());

        RecyclerView types = shop.getView().findViewById(R.id.rv_product_type);
        // The lists are nested and row() matches only direct children, so the "Tickets" type row
        // is found first and then its own inner product list is searched.
        RecyclerView tickets = AppScreens.row(types, "Tickets").findViewById(R.id.rv_shop_items);
        AppScreens.row(tickets, "Ticket 1 voyage").findViewById(R.id.btn_add_cart).performClick();
        AppRun.idle();
        // The first line's item key is kept so the same line can be looked up again after its
        // quantity changes.
        List<BasketItem> lines = basket.getItems();
        assertEquals(1, lines.size());
        assertEquals("101", lines.get(0).getShopItemId());
        assertEquals(1, lines.get(0).getQuantity());
        assertEquals(View.VISIBLE, fab.getVisibility());

        fab.performClick();
        CartFragment cart = app.waitFor(CartFragment.class);
        RecyclerView rows = cart.getView().findViewById(R.id.shop_item_recycle_view);
        // The cart fills its list after it is shown, so the row count is polled instead of read
        // once.
        AppRun.waitUntil(() -> rows.getChildCount() == 1);
        View row = rows.getChildAt(0);
        assertEquals("Ticket 1 voyage", ((TextView) row.findViewById(R.id.tv_ticket_name)).getText().toString());

        // the quantity picker
        row.findViewById(R.id.btn_number).performClick();
        // The click only opens a dialog, which is taken as the latest dialog once the looper has
        // run.
        AppRun.idle();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        NumberPicker number = find(picker.getWindow().getDecorView(), NumberPicker.class);
        assertEquals("limited by maxBuyAtOnce", 10, number.getMaxValue());
        number.setValue(3);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.idle();
        // Read again from the basket by key, not from lines, so the stored quantity is what gets
        // checked.
        assertEquals(3, basket.findItem(lines.get(0).getItemKey()).getQuantity());
        // The text is read from the list's current first child on each poll, not from the row view
        // taken earlier.
        AppRun.waitUntil(() -> "3".contentEquals(((TextView) rows.getChildAt(0).findViewById(R.id.btn_number)).getText()));

        rows.getChildAt(0).findViewById(R.id.iv_ticket_delete).performClick();
        AppRun.idle();
        assertTrue(basket.getItems().isEmpty());
        assertEquals("the empty cart is shown", 1, ((ViewSwitcher) cart.getView().findViewById(R.id.switcher)).getDisplayedChild());
    }

    /**
     * Depth-first search that tests view itself first, then its children in order. Returns the
     * first match, or null when no view of that type is found.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
