/*
 * Gives repository subclasses the LegacyDatabaseHelper instance obtained at construction.
 */
package app.ticket2;

import fr.torrolix.grandlac.legacy.migration.LegacyDatabaseHelper;

public class LegacyDatabaseBase {

    public LegacyDatabaseHelper legacyDatabaseHelper;

    public LegacyDatabaseBase() {
        this.legacyDatabaseHelper = LegacyDatabaseHelper.getInstance();
    }
}
