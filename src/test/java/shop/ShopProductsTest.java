/*
 * Opens the shop from the drawer for a signed-in shopper and checks, in order: the first product
 * type open with its products; the second type starting closed and opening from its header label;
 * the documents dialog shown instead of adding a product that needs them; and the detail screen
 * opened from a product. The h2000dp qualifier gives a screen 2000dp tall, leaving room for both
 * type rows and their product rows as laid-out children, which row() needs since it looks at
 * direct children only. Each asynchronous load is waited for before its texts are read.
 */
package shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.basket.BasketManager;
import app.shop.product.ShopProductFragment;
import app.ui.details.DetailsTicketFragment;
import fr.torrolix.larochesuryon.R;

import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import testing.AppRun;

/**
 * Job 11: the shop as the drawer opens it after sign-in (ShopProductFragment): the network's
 * product types and their products, the documents a product needs, and a product's detail
 * (DetailsTicketFragment).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class ShopProductsTest {
    private AppScreens app;

    @Before
    public void setUp() throws Exception {
        app = new AppScreens("shopper@example.com");
        // Cleared so the empty-basket check after the refused add reflects only this test's
        // clicks.
        BasketManager.INSTANCE.getBasket(app.run.app).clear();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void theShopListsTheNetworksProductsAndShowsAProductsDetail() throws Exception {
        ShopProductFragment shop = AppRun.openFromDrawer(app.main, "Boutique", ShopProductFragment.class);
        AppRun.waitUntil(() -> AppRun.texts(shop.getView()).contains("Ticket 1 voyage"));
        List<String> shown = AppRun.texts(shop.getView());
        assertTrue("the first type is open: " + shown, shown.contains("Tickets") && shown.contains("Carnet 10 voyages"));

        // the second type opens on its header
        RecyclerView types = shop.getView().findViewById(R.id.rv_product_type);
        // Two product types come from the network.
        assertEquals(2, types.getAdapter().getItemCount());
        AppRun.waitUntil(() -> AppRun.texts(types).contains("Pass et abonnements"));
        // the closing of the second type ends (an animation)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse("the second type starts closed", AppRun.texts(types).contains("Pass 24 heures"));
        // The click goes to the header's label view, not to the row itself.
        AppScreens.row(types, "Pass et abonnements").findViewById(R.id.txt_product_type_label).performClick();
        AppRun.waitUntil(() -> AppRun.texts(types).contains("Pass 24 heures"));

        // a product that needs documents is not added: the documents it needs are listed
        RecyclerView passes = AppScreens.row(types, "Pass et abonnements").findViewById(R.id.rv_shop_items);
        AppScreens.row(passes, "Abonnement mensuel -26 ans").findViewById(R.id.btn_add_cart).performClick();
        // There is no idle before reading the dialog, so it must be showing straight after the
        // click.
        Dialog documents = ShadowDialog.getLatestDialog();
        assertTrue(documents.isShowing());
        assertEquals("- Pièce d'identité", ((TextView) documents.findViewById(R.id.tv_attachements)).getText().toString());
        // Nothing is stored, because the add was replaced by the dialog.
        assertTrue(BasketManager.INSTANCE.getBasket(app.run.app).getItems().isEmpty());
        // Closed so the detail steps below start without the dialog in front.
        documents.findViewById(R.id.tv_close).performClick();

        // a product's detail
        RecyclerView tickets = AppScreens.row(types, "Tickets").findViewById(R.id.rv_shop_items);
        View single = AppScreens.row(tickets, "Ticket 1 voyage");
        single.findViewById(R.id.tv_see_shop_item).performClick();
        DetailsTicketFragment detail = app.waitFor(DetailsTicketFragment.class);
        // The title is filled after the screen appears, so its length is polled before the texts
        // are compared.
        AppRun.waitUntil(() -> ((TextView) detail.getView().findViewById(R.id.title_tickets)).length() > 0);
        assertEquals("Ticket 1 voyage", ((TextView) detail.getView().findViewById(R.id.title_tickets)).getText().toString());
        assertEquals("Un voyage, correspondances comprises pendant 1 heure",
                ((TextView) detail.getView().findViewById(R.id.description_ticket)).getText().toString());
    }
}
