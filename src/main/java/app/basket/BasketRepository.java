package app.basket;

import java.util.List;

import td.awc_2;
import td.l_2;

/**
 * Entries are keyed by shopItemUniqueId, the same id removeItemById takes.
 */
public interface BasketRepository {

    l_2<List<BasketEntity>> observeItems();

    l_2<List<BasketEntity>> observeItemsFor(String shopItemUniqueId);

    awc_2 addItem(BasketEntity entity);

    awc_2 updateItem(BasketEntity entity);

    awc_2 removeItemById(String shopItemUniqueId);

    awc_2 clearBasket();
}
