/*
 * Supplies the SQLite open helper for the basket database. On first open, RoomOpenHelper's
 * delegate creates the basket table and Room's master table; on later opens it checks the stored
 * schema against the expected columns. It also passes create, open and destructive-migration
 * events to any registered callbacks. clearAllTables empties the table inside a transaction, and
 * basketDao lazily builds one shared BasketDao.
 */
package fr.torrolix.basket.persistence;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * What Room's code generator would write for BasketDatabase (Room.databaseBuilder finds it by the
 * _Impl suffix): the basket table of BasketDao, schema version 1.
 */
public final class BasketDatabase_Impl extends BasketDatabase {
    /**
     * Volatile, so the double-checked creation in basketDao hands other threads only a fully built
     * instance.
     */
    private volatile BasketDao _basketDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // The 1 is the schema version; a stored database at another version must go through a
        // migration or RoomOpenHelper's destructive path.
        SupportSQLiteOpenHelper.Callback callback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // The unique id is the primary key and NOT NULL, so saving the same item again
                // conflicts with its row instead of adding a second one; shop_item may be null.
                db.execSQL("CREATE TABLE IF NOT EXISTS `basket` (`shop_item_unique_id` TEXT NOT NULL, `quantity` INTEGER NOT NULL, `shop_item` TEXT, PRIMARY KEY(`shop_item_unique_id`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // This row stores the schema's identity hash, which Room compares with the hashes
                // passed below each time it opens the database.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '6e84da19c92a3bb06a668d45f5ba5e35')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `basket`");
                // mCallbacks stays null when the builder was given no callbacks.
                if (mCallbacks != null) {
                    for (RoomDatabase.Callback c : mCallbacks) {
                        c.onDestructiveMigration(db);
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase db) {
                if (mCallbacks != null) {
                    for (RoomDatabase.Callback c : mCallbacks) {
                        c.onCreate(db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // The database is kept and invalidation tracking is started before the user
                // callbacks run, so their queries find the database ready.
                mDatabase = db;
                internalInitInvalidationTracker(db);
                if (mCallbacks != null) {
                    for (RoomDatabase.Callback c : mCallbacks) {
                        c.onOpen(db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase db) {
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase db) {
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // These must match the CREATE TABLE above: the id has primary-key position 1 and
                // is not null, quantity is not null, and shop_item is nullable.
                HashMap<String, TableInfo.Column> columns = new HashMap<>(3);
                columns.put("shop_item_unique_id", new TableInfo.Column("shop_item_unique_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                columns.put("quantity", new TableInfo.Column("quantity", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columns.put("shop_item", new TableInfo.Column("shop_item", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                TableInfo expected = new TableInfo("basket", columns, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
                TableInfo existing = TableInfo.read(db, "basket");
                // Any difference in columns, keys or indexes fails validation, and the message
                // carries both schemas; Room reports this as an error when opening.
                if (!expected.equals(existing)) {
                    return new RoomOpenHelper.ValidationResult(false, "basket(app.basket.BasketEntity).\n Expected:\n" + expected + "\n Found:\n" + existing);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "6e84da19c92a3bb06a668d45f5ba5e35", "6e84da19c92a3bb06a668d45f5ba5e35");
        SupportSQLiteOpenHelper.Configuration configuration = SupportSQLiteOpenHelper.Configuration.builder(config.context)
                .name(config.name)
                .callback(callback)
                .build();
        return config.sqliteOpenHelperFactory.create(configuration);
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Only the basket table is tracked, with no shadow tables or views.
        return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, Set<String>>(0), "basket");
    }

    @Override
    public void clearAllTables() {
        // Throws on the main thread unless the builder allowed main-thread queries.
        super.assertNotMainThread();
        SupportSQLiteDatabase db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            db.execSQL("DELETE FROM `basket`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // After the transaction ends, a full WAL checkpoint and then VACUUM reclaim the freed
            // space; VACUUM is skipped while an outer transaction is open, because it cannot run
            // inside one.
            db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!db.inTransaction()) {
                db.execSQL("VACUUM");
            }
        }
    }

    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        HashMap<Class<?>, List<Class<?>>> converters = new HashMap<>();
        // BasketDao needs no type converters.
        converters.put(BasketDao.class, Collections.<Class<?>>emptyList());
        return converters;
    }

    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet<>();
    }

    @Override
    public List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        return new ArrayList<>();
    }

    @Override
    public BasketDao basketDao() {
        // Fast path with no lock once the DAO exists; the synchronized block below makes sure only
        // one instance is ever created.
        if (_basketDao != null) {
            return _basketDao;
        }
        synchronized (this) {
            if (_basketDao == null) {
                _basketDao = new BasketDao(this);
            }
            return _basketDao;
        }
    }
}
