package app.wallet2;

import android.content.Context;

import androidx.room.Room;

import fr.torrolix.ticket.persistence.WalletDatabase;

import androidx.room.migration.Migration;

import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.HashMap;

/**
 * Process-wide cache of open Room databases, so each file name is built and opened at most once.
 */
public final class WalletDatabases {
    public static final WalletDatabases INSTANCE = new WalletDatabases();

    public static final Object lock = new Object();

    // Opened databases, keyed by file name.
    public static final HashMap<String, WalletDatabase> databases = new HashMap<>();

    /**
     * From i4 to i5.
     * Add columns to ap_ticket.
     */
    public static final Migration migration4To5 = new Migration(4, 5) {
        // New columns start as NULL in rows that already exist.
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // Add the following columns: show_remaining_validations, transport_type, validation_type.
            database.execSQL("ALTER TABLE ap_ticket ADD COLUMN show_remaining_validations INTEGER");
            database.execSQL("ALTER TABLE ap_ticket ADD COLUMN transport_type TEXT");
            database.execSQL("ALTER TABLE ap_ticket ADD COLUMN validation_type TEXT");
        }
    };

    /**
     * From i5 to i6.
     * Change ticketId into a PK.
     */
    public static final Migration migration5To6 = new Migration(5, 6) {
        // ticket_id cannot become the primary key in place, so the table is rebuilt: create a
        // copy, fill it, drop the old table, rename. Rows must be copied before the drop or they
        // are lost.
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // Create temporary table.
            database.execSQL("CREATE TABLE IF NOT EXISTS ap_ticket_tmp (quantity INTEGER, network_id TEXT, user_id TEXT, item_id TEXT, remaining_punches INTEGER, product TEXT, ticket_identifier TEXT, show_remaining_validations INTEGER, transport_type TEXT, validation_type TEXT, ticket_info TEXT, colors TEXT, photo_mandatory INTEGER, user_photo TEXT, network_ticket_image TEXT, background_image TEXT, signature TEXT, ticket_token TEXT, validation_token TEXT, is_od INTEGER NOT NULL, od_paid_trip TEXT, ticket_id TEXT PRIMARY KEY NOT NULL)");

            // Copy the data.
            database.execSQL("INSERT INTO ap_ticket_tmp (quantity, network_id, user_id, item_id, remaining_punches, product, ticket_identifier, show_remaining_validations, transport_type, validation_type, ticket_info, colors, photo_mandatory, user_photo, network_ticket_image, background_image, signature, ticket_token, validation_token, is_od, od_paid_trip, ticket_id) SELECT quantity, network_id, user_id, item_id, remaining_punches, product, ticket_identifier, show_remaining_validations, transport_type, validation_type, ticket_info, colors, photo_mandatory, user_photo, network_ticket_image, background_image, signature, ticket_token, validation_token, is_od, od_paid_trip, ticket_id FROM ap_ticket");

            // Remove the old table.
            database.execSQL("DROP TABLE ap_ticket");

            // Change the table name to the correct one.
            database.execSQL("ALTER TABLE ap_ticket_tmp RENAME TO ap_ticket");
        }
    };

    /**
     * From i6 to i7.
     * Add the validation network ids.
     */
    public static final Migration migration6To7 = new Migration(6, 7) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // Add the following column: validation_network_ids.
            database.execSQL("ALTER TABLE ap_ticket ADD COLUMN validation_network_ids TEXT");
        }
    };

    /**
     * From i7 to i8.
     * Add connections remaining and network QRCode enabled.
     */
    public static final Migration migration7To8 = new Migration(7, 8) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // Add the following columns: remaining_connections and network_qrcode_enabled.
            database.execSQL("ALTER TABLE ap_ticket ADD COLUMN remaining_connections INTEGER");
            database.execSQL("ALTER TABLE ap_ticket ADD COLUMN network_qrcode_enabled INTEGER");
        }
    };

    /**
     * From i8 to i9.
     * Add the valid_before_start column.
     */
    public static final Migration migration8To9 = new Migration(8, 9) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // Add the following column: valid_before_start.
            database.execSQL("ALTER TABLE ap_ticket ADD COLUMN valid_before_start INTEGER");
        }
    };

    /**
     * Returns the same instance for the same name on every call. appContext is used only when a
     * name is first seen.
     */
    public final WalletDatabase getDatabase(Context appContext, String name) {
        // Holding the lock keeps the lookup and the put atomic, so two threads cannot build two
        // databases for one file.
        synchronized (lock) {
            WalletDatabase database = databases.get(name);

            if (database == null) {
                // These steps only go from version 4 up to 9, so older stored versions have no
                // upgrade path here.
                WalletDatabase newDatabase = (WalletDatabase) Room.databaseBuilder(appContext,
                        WalletDatabase.class, name)
                        .addMigrations(migration4To5, migration5To6, migration6To7, migration7To8, migration8To9)
                        .fallbackToDestructiveMigration()
                        .build();
                databases.put(name, newDatabase);

                return newDatabase;
            }

            return database;
        }
    }
}
