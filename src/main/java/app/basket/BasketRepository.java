/*
 * Declares the basket storage operations: each read emits its list once as a Single, and each
 * write completes without a value.
 */
package app.basket;

import java.util.List;

import io.reactivex.Completable;
import io.reactivex.Single;

public interface BasketRepository {

    Single<List<BasketEntity>> observeItems();

    Single<List<BasketEntity>> observeItemsFor(String shopItemUniqueId);

    Completable addItem(BasketEntity entity);

    Completable updateItem(BasketEntity entity);

    Completable removeItemById(String shopItemUniqueId);

    Completable clearBasket();
}
