/*
 * Concrete Room database that stores tickets in its one table, ap_ticket, and reaches them through
 * a lazily built TicketDao. Room calls createOpenHelper to get a version-9 open helper whose
 * delegate creates, drops, checks and opens ap_ticket. It calls createInvalidationTracker so that
 * writes to ap_ticket reach observers. ticketDao may be called from any thread and hands out one
 * shared TicketDaoImpl bound to this database. clearAllTables deletes every ticket and must be
 * called off the main thread.
 */
package fr.torrolix.ticket.persistence;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import app.ticket.dao.TicketDao;
import app.ticket.dao.TicketDaoImpl;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

public final class WalletDatabase_Impl extends WalletDatabase {
    /**
     * Set once by ticketDao; volatile, so a thread that reads it as non-null also sees the fully
     * built object, which lets the fast path skip the lock.
     */
    public volatile TicketDao _ticketDao;

    @Override
    public InvalidationTracker createInvalidationTracker() {
        HashMap<String, String> hashMap = new HashMap(0);
        HashMap<String, Set<String>> hashMap2 = new HashMap(0);
        // Only ap_ticket is observed; the empty maps mean the schema has no shadow tables or
        // views.
        return new InvalidationTracker(this, hashMap, hashMap2, new String[]{"ap_ticket"});
    }

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // Schema version 9 and the first hash below go together: createAllTables writes that same
        // hash into room_master_table, and Room checks it on later opens.
        return config.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(new RoomOpenHelper(config, new RoomOpenHelper.Delegate(9) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // Only ticket_id and is_od are NOT NULL; every other column, including INTEGER
                // ones such as quantity or remaining_punches, may hold null.
                db.execSQL("CREATE TABLE IF NOT EXISTS `ap_ticket` (`ticket_id` TEXT NOT NULL, `quantity` INTEGER, `network_id` TEXT, `user_id` TEXT, `item_id` TEXT, `remaining_punches` INTEGER, `remaining_connections` INTEGER, `valid_before_start` INTEGER, `product` TEXT, `ticket_identifier` TEXT, `show_remaining_validations` INTEGER, `transport_type` TEXT, `validation_type` TEXT, `ticket_info` TEXT, `colors` TEXT, `photo_mandatory` INTEGER, `user_photo` TEXT, `network_ticket_image` TEXT, `background_image` TEXT, `signature` TEXT, `ticket_token` TEXT, `validation_token` TEXT, `is_od` INTEGER NOT NULL, `od_paid_trip` TEXT, `validation_network_ids` TEXT, `network_qrcode_enabled` INTEGER, PRIMARY KEY(`ticket_id`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Stores the identity hash also passed to RoomOpenHelper, so the next open finds a
                // matching schema.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'f4ad7b51ee80263f39e2fa9a4dfd48a8')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                // Used when Room falls back to a destructive migration: the table and all its
                // tickets are lost, then each registered callback is told.
                db.execSQL("DROP TABLE IF EXISTS `ap_ticket`");
                if (WalletDatabase_Impl.this.mCallbacks != null) {
                    int size = WalletDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) WalletDatabase_Impl.this.mCallbacks.get(i)).onDestructiveMigration(db);
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase db) {
                // Runs after createAllTables on a newly created file, letting each registered
                // callback react to the creation.
                if (WalletDatabase_Impl.this.mCallbacks != null) {
                    int size = WalletDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) WalletDatabase_Impl.this.mCallbacks.get(i)).onCreate(db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                WalletDatabase_Impl.this.mDatabase = db;
                // The tracker is set up on this connection before the callbacks run, so change
                // tracking is live by the time listeners hear of the open.
                WalletDatabase_Impl.this.internalInitInvalidationTracker(db);
                if (WalletDatabase_Impl.this.mCallbacks != null) {
                    int size = WalletDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) WalletDatabase_Impl.this.mCallbacks.get(i)).onOpen(db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase db) {
                // Removes FTS sync triggers before migration steps run; this schema declares no
                // FTS table.
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                HashMap hashMap = new HashMap(26);
                // Expected columns mirror the CREATE statement: ticket_id is not-null with
                // primary-key position 1, is_od is not-null with position 0, and the other 24 are
                // nullable with no default; for example quantity is a nullable INTEGER.
                hashMap.put("ticket_id", new TableInfo.Column("ticket_id", "TEXT", true, 1, null, 1));
                hashMap.put("quantity", new TableInfo.Column("quantity", "INTEGER", false, 0, null, 1));
                hashMap.put("network_id", new TableInfo.Column("network_id", "TEXT", false, 0, null, 1));
                hashMap.put("user_id", new TableInfo.Column("user_id", "TEXT", false, 0, null, 1));
                hashMap.put("item_id", new TableInfo.Column("item_id", "TEXT", false, 0, null, 1));
                hashMap.put("remaining_punches", new TableInfo.Column("remaining_punches", "INTEGER", false, 0, null, 1));
                hashMap.put("remaining_connections", new TableInfo.Column("remaining_connections", "INTEGER", false, 0, null, 1));
                hashMap.put("valid_before_start", new TableInfo.Column("valid_before_start", "INTEGER", false, 0, null, 1));
                hashMap.put("product", new TableInfo.Column("product", "TEXT", false, 0, null, 1));
                hashMap.put("ticket_identifier", new TableInfo.Column("ticket_identifier", "TEXT", false, 0, null, 1));
                hashMap.put("show_remaining_validations", new TableInfo.Column("show_remaining_validations", "INTEGER", false, 0, null, 1));
                hashMap.put("transport_type", new TableInfo.Column("transport_type", "TEXT", false, 0, null, 1));
                hashMap.put("validation_type", new TableInfo.Column("validation_type", "TEXT", false, 0, null, 1));
                hashMap.put("ticket_info", new TableInfo.Column("ticket_info", "TEXT", false, 0, null, 1));
                hashMap.put("colors", new TableInfo.Column("colors", "TEXT", false, 0, null, 1));
                hashMap.put("photo_mandatory", new TableInfo.Column("photo_mandatory", "INTEGER", false, 0, null, 1));
                hashMap.put("user_photo", new TableInfo.Column("user_photo", "TEXT", false, 0, null, 1));
                hashMap.put("network_ticket_image", new TableInfo.Column("network_ticket_image", "TEXT", false, 0, null, 1));
                hashMap.put("background_image", new TableInfo.Column("background_image", "TEXT", false, 0, null, 1));
                hashMap.put("signature", new TableInfo.Column("signature", "TEXT", false, 0, null, 1));
                hashMap.put("ticket_token", new TableInfo.Column("ticket_token", "TEXT", false, 0, null, 1));
                hashMap.put("validation_token", new TableInfo.Column("validation_token", "TEXT", false, 0, null, 1));
                hashMap.put("is_od", new TableInfo.Column("is_od", "INTEGER", true, 0, null, 1));
                hashMap.put("od_paid_trip", new TableInfo.Column("od_paid_trip", "TEXT", false, 0, null, 1));
                hashMap.put("validation_network_ids", new TableInfo.Column("validation_network_ids", "TEXT", false, 0, null, 1));
                hashMap.put("network_qrcode_enabled", new TableInfo.Column("network_qrcode_enabled", "INTEGER", false, 0, null, 1));
                // Equality covers column types, nullability, key positions, foreign keys and
                // indices, so a file where quantity was made NOT NULL fails here.
                TableInfo expected = new TableInfo("ap_ticket", hashMap, new HashSet(0), new HashSet(0));
                TableInfo existing = TableInfo.read(db, "ap_ticket");
                if (expected.equals(existing)) {
                    return new RoomOpenHelper.ValidationResult(true, null);
                }
                // On a mismatch Room reports this text, which names the entity class and prints
                // the expected and found definitions.
                return new RoomOpenHelper.ValidationResult(false, "ap_ticket(fr.torrolix.ticket.persistence.entities.TicketEntity).\n Expected:\n" + expected + "\n Found:\n" + existing);
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase db) {
            }
        }, "f4ad7b51ee80263f39e2fa9a4dfd48a8", "56be1d239c9ecbdea8bec658bcf1a39a")).build());
    }

    @Override
    public TicketDao ticketDao() {
        TicketDao ticketDao;
        // Lock-free fast path once the DAO exists.
        if (this._ticketDao != null) {
            return this._ticketDao;
        }
        synchronized (this) {
            // Checked again under the lock, so two threads that both passed the first check still
            // build only one TicketDaoImpl.
            if (this._ticketDao == null) {
                this._ticketDao = new TicketDaoImpl(this);
            }
            ticketDao = this._ticketDao;
        }
        return ticketDao;
    }

    /**
     * Deletes every row of ap_ticket in one transaction, then checkpoints the WAL and compacts the
     * file when no transaction is open.
     */
    @Override
    public void clearAllTables() {
        // Rejects a main-thread call, since the delete, checkpoint and VACUUM all block.
        super.assertNotMainThread();
        final SupportSQLiteDatabase db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            db.execSQL("DELETE FROM `ap_ticket`");
            super.setTransactionSuccessful();
        } finally {
            // Always ends the transaction, even after a failed DELETE; the rows are removed only
            // if setTransactionSuccessful was reached.
            super.endTransaction();
            // A full checkpoint copies the write-ahead log into the main file before VACUUM
            // compacts it; the returned cursor is closed at once.
            db.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM cannot run inside a transaction, so it is skipped when the caller still holds
            // one open on this connection.
            if (!db.inTransaction()) {
                db.execSQL("VACUUM");
            }
        }
    }
}
