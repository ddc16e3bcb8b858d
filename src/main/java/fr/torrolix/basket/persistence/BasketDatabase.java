package fr.torrolix.basket.persistence;

import androidx.room.RoomDatabase;

/**
 * Room database of the basket (table basket, one row per BasketEntity), opened by
 * app.basket.BasketDatabaseHolder and reached through basketDao().
 */
public abstract class BasketDatabase extends RoomDatabase {
    /**
     * One DAO is shared per database instance; see BasketDatabase_Impl.basketDao.
     */
    public abstract BasketDao basketDao();
}
