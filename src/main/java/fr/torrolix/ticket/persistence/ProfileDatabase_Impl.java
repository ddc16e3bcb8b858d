/*
 * Concrete Room database with one table, ap_profile, keyed by a non-null text profile_id. Room
 * calls createOpenHelper to get an open helper at schema version 9, whose delegate creates, drops,
 * validates and opens that table. createInvalidationTracker tells Room to watch ap_profile so
 * observers learn of changes. On open, the delegate stores the connection and starts the tracker
 * before any registered callback runs. clearAllTables empties the table and must run off the main
 * thread.
 */
package fr.torrolix.ticket.persistence;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

public final class ProfileDatabase_Impl extends ProfileDatabase {
    @Override
    public InvalidationTracker createInvalidationTracker() {
        // The schema has no shadow tables or views, so both maps stay empty and only ap_profile is
        // watched.
        HashMap<String, String> hashMap = new HashMap(0);
        HashMap<String, Set<String>> hashMap2 = new HashMap(0);
        return new InvalidationTracker(this, hashMap, hashMap2, new String[]{"ap_profile"});
    }

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // The delegate carries schema version 9; Room compares the hash stored in
        // room_master_table with the two hashes passed below to decide whether the file matches
        // this schema.
        return config.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(new RoomOpenHelper(config, new RoomOpenHelper.Delegate(9) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // All six columns are NOT NULL and profile_id is the only primary key, so a second
                // row with the same id conflicts with the first.
                db.execSQL("CREATE TABLE IF NOT EXISTS `ap_profile` (`profile_id` TEXT NOT NULL, `is_parent` INTEGER NOT NULL, `first_name` TEXT NOT NULL, `last_name` TEXT NOT NULL, `status` TEXT NOT NULL, `picture_url` TEXT NOT NULL, PRIMARY KEY(`profile_id`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // The hash written here must equal the identity hash given to RoomOpenHelper, or
                // later opens will see a schema mismatch.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '228acb26340b2d7160e32a3c1b32ee2f')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `ap_profile`");
                // Callbacks hear of the destructive migration only after the table is dropped, so
                // they see the emptied file.
                if (ProfileDatabase_Impl.this.mCallbacks != null) {
                    int size = ProfileDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) ProfileDatabase_Impl.this.mCallbacks.get(i)).onDestructiveMigration(db);
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase db) {
                if (ProfileDatabase_Impl.this.mCallbacks != null) {
                    int size = ProfileDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) ProfileDatabase_Impl.this.mCallbacks.get(i)).onCreate(db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // The connection is stored and the tracker set up before the callbacks run, so a
                // callback that queries or observes the database already works.
                ProfileDatabase_Impl.this.mDatabase = db;
                ProfileDatabase_Impl.this.internalInitInvalidationTracker(db);
                if (ProfileDatabase_Impl.this.mCallbacks != null) {
                    int size = ProfileDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) ProfileDatabase_Impl.this.mCallbacks.get(i)).onOpen(db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase db) {
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                HashMap hashMap = new HashMap(6);
                // Column arguments are name, SQL type, not-null flag, primary-key position and
                // default; profile_id has position 1, every other column has 0 and no default.
                hashMap.put("profile_id", new TableInfo.Column("profile_id", "TEXT", true, 1, null, 1));
                hashMap.put("is_parent", new TableInfo.Column("is_parent", "INTEGER", true, 0, null, 1));
                hashMap.put("first_name", new TableInfo.Column("first_name", "TEXT", true, 0, null, 1));
                hashMap.put("last_name", new TableInfo.Column("last_name", "TEXT", true, 0, null, 1));
                hashMap.put("status", new TableInfo.Column("status", "TEXT", true, 0, null, 1));
                hashMap.put("picture_url", new TableInfo.Column("picture_url", "TEXT", true, 0, null, 1));
                // No foreign keys or indices are expected, so an index present in the file makes
                // the comparison fail.
                TableInfo expected = new TableInfo("ap_profile", hashMap, new HashSet(0), new HashSet(0));
                TableInfo existing = TableInfo.read(db, "ap_profile");
                if (expected.equals(existing)) {
                    return new RoomOpenHelper.ValidationResult(true, null);
                }
                // The message names the entity class and prints both definitions, so a drifted
                // column can be spotted by eye.
                return new RoomOpenHelper.ValidationResult(false, "ap_profile(fr.torrolix.ticket.persistence.entities.ProfileEntity).\n Expected:\n" + expected + "\n Found:\n" + existing);
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase db) {
            }
        }, "228acb26340b2d7160e32a3c1b32ee2f", "8c9900064ed98b9c704a600146703313")).build());
    }

    /**
     * Deletes every row of ap_profile in one transaction, then checkpoints the WAL and compacts
     * the file when no transaction is open.
     */
    @Override
    public void clearAllTables() {
        // Rejects a main-thread call, because the delete, checkpoint and VACUUM can block.
        super.assertNotMainThread();
        final SupportSQLiteDatabase db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            db.execSQL("DELETE FROM `ap_profile`");
            super.setTransactionSuccessful();
        } finally {
            // Runs even if the DELETE throws; without setTransactionSuccessful the transaction
            // rolls back and the rows stay.
            super.endTransaction();
            db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite refuses VACUUM inside a transaction, so it is skipped while an outer
            // transaction is still open on this connection.
            if (!db.inTransaction()) {
                db.execSQL("VACUUM");
            }
        }
    }
}
