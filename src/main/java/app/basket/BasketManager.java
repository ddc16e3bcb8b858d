package app.basket;

import android.content.Context;

import fr.torrolix.ticket.common.model.payment.BasketItem;

import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * The basket as the screens use it: the lines of the Room basket database (BasketDatabaseHolder,
 * BasketDao), as BasketItems through BasketEntityMapper. getBasket(context) opens the database on
 * first use and returns this same store. The calls block until the database has answered; the work
 * itself runs on the io scheduler, since Room refuses queries on the main thread.
 */
public final class BasketManager {

    public static final BasketManager INSTANCE = new BasketManager();

    /**
     * Null until getBasket has run once, and the other methods need it set. Volatile so that a dao
     * set on one thread is seen by the others.
     */
    private volatile BasketRepository dao;

    public final BasketManager getBasket(Context context) {
        if (dao == null) {
            synchronized (this) {
                if (dao == null) {
                    // The application context keeps the database from holding on to an Activity.
                    dao = BasketDatabaseHolder.INSTANCE.openDatabase(context.getApplicationContext()).basketDao();
                }
            }
        }
        return this;
    }

    public final List<BasketItem> getItems() {
        return BasketEntityMapper.INSTANCE.toBasketItems(dao.observeItems().subscribeOn(Schedulers.io()).blockingGet());
    }

    /**
     * The line stored under this key (BasketItem.getItemKey), or null.
     */
    public final BasketItem findItem(String itemKey) {
        // When several lines share the key, only the first row is used.
        List<BasketEntity> found = dao.observeItemsFor(itemKey).subscribeOn(Schedulers.io()).blockingGet();
        return found.isEmpty() ? null : BasketEntityMapper.INSTANCE.toBasketItem(found.get(0));
    }

    /**
     * Stores a new line; a line with the same key is replaced.
     */
    public final void addItem(BasketItem item) {
        dao.addItem(BasketEntityMapper.INSTANCE.toEntity(item)).subscribeOn(Schedulers.io()).blockingAwait();
    }

    /**
     * Rewrites the stored line that has this item's key (its quantity, for one); changes nothing
     * when there is none.
     */
    public final void updateItem(BasketItem item) {
        dao.updateItem(BasketEntityMapper.INSTANCE.toEntity(item)).subscribeOn(Schedulers.io()).blockingAwait();
    }

    public final void removeItem(BasketItem item) {
        // Removes by the shop item's unique id, not by the item key that findItem and updateItem
        // go by.
        dao.removeItemById(item.getShopItemUniqueId()).subscribeOn(Schedulers.io()).blockingAwait();
    }

    public final void clear() {
        dao.clearBasket().subscribeOn(Schedulers.io()).blockingAwait();
    }

    /**
     * Empties the basket when subscribed, without blocking the caller.
     */
    public final Completable clear(Context context) {
        return getBasket(context).dao.clearBasket().subscribeOn(Schedulers.io());
    }
}
