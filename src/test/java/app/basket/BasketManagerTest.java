package app.basket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.google.gson.Gson;

import fr.torrolix.ticket.common.model.payment.BasketItem;
import fr.torrolix.ticket.common.model.products.ShopItem;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BasketManagerTest {

    @Test
    public void itemIsAddedChangedAndRemoved() {
        BasketManager basket = BasketManager.INSTANCE.getBasket(RuntimeEnvironment.getApplication());
        basket.clear();
        ShopItem shopItem = new Gson().fromJson("{\"shopItemId\":\"42\",\"shopItemName\":\"Day pass\",\"maxBuyAtOnce\":5}", ShopItem.class);

        basket.addItem(new BasketItem("42", 2, shopItem));
        List<BasketItem> items = basket.getItems();
        assertEquals(1, items.size());
        assertEquals(2, items.get(0).getQuantity());
        assertEquals("Day pass", items.get(0).getShopItem().getShopItemName());

        BasketItem stored = basket.findItem("42");
        stored.setQuantity(4);
        basket.updateItem(stored);
        // An update touches only a line that is there: it adds none.
        basket.updateItem(new BasketItem("43", 1, shopItem));
        items = basket.getItems();
        assertEquals(1, items.size());
        assertEquals(4, items.get(0).getQuantity());

        basket.removeItem(stored);
        assertTrue(basket.getItems().isEmpty());
        assertNull(basket.findItem("42"));
    }
}
