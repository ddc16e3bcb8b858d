/*
 * Keeps one process-wide Room database for the basket and opens it lazily. openDatabase builds it
 * on the first call while holding the shared lock, so concurrent callers get the same instance,
 * and later calls return the stored one. fallbackToDestructiveMigration lets Room drop and rebuild
 * the tables when no migration matches the schema version.
 */
package app.basket;

import android.content.Context;

import androidx.room.Room;

import fr.torrolix.basket.persistence.BasketDatabase;

import kotlin.jvm.internal.Intrinsics;

public final class BasketDatabaseHolder {

    public static final BasketDatabaseHolder INSTANCE = new BasketDatabaseHolder();
    public static BasketDatabase database;
    public static final Object lock = new Object();

    public final BasketDatabase openDatabase(Context appContext) {
        Intrinsics.checkParameterIsNotNull(appContext, "appContext");
        synchronized (lock) {
            if (INSTANCE.getDatabase() == null) {
                INSTANCE.setDatabase(Room.databaseBuilder(
                        appContext,
                        BasketDatabase.class,
                        "example_basket_db"
                ).fallbackToDestructiveMigration().build());
            }
            BasketDatabase result = INSTANCE.getDatabase();
            Intrinsics.checkNotNull(result);
            return result;
        }
    }

    public final BasketDatabase getDatabase() {
        return database;
    }

    public final void setDatabase(BasketDatabase basketDatabase) {
        database = basketDatabase;
    }
}
