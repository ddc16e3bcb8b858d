/*
 * Reads and writes a few ticket settings in one SharedPreferences store that is opened lazily on
 * the first getPreferences call. Document status is stored as the string form of DocumentStatus2
 * and turned back into an object by its parser. The department is read as a raw string and mapped
 * by Department.Companion.fromValue, and it is never written here. The two migration flags are
 * one-way, since their setters only ever store true. The login queries do not touch the
 * preferences; they ask TorrolixPassAuthHolder for the current login provider.
 */
package app.session;

import android.content.SharedPreferences;

import auth.TorrolixPassAuthHolder;

import app.util3.DocumentStatus2;

import kotlin.Lazy;
import kotlin.LazyKt;

import login.LoginProvider;

import region.Department;

/**
 * Singleton for managing the SharedPreferences of the application.
 *
 * @property instance The unique instance of Preferences.
 */
public final class TicketPreferences {
    public static final TicketPreferences instance = new TicketPreferences();

    /**
     * Because this holder is static and lazy, the preferences file is not opened until an accessor
     * first calls getPreferences.
     */
    public static final Lazy<SharedPreferences> preferences = LazyKt.lazy(PreferencesProvider.instance);

    public final SharedPreferences getPreferences() {
        return preferences.getValue();
    }

    public final DocumentStatus2 getDocumentStatus() {
        // When the key is absent, null is handed to the parser unchanged, and callers get whatever
        // the parser returns for null.
        String statusName = getPreferences().getString("document_status", null);
        DocumentStatus2 status = DocumentStatus2.parser.parse(statusName);
        return status;
    }

    public final void setDocumentStatus(DocumentStatus2 document) {
        if (document != null) {
            // apply() updates the in-memory value at once and writes to disk in the background, so
            // an immediate getDocumentStatus sees the new value.
            getPreferences().edit().putString("document_status", document.toString()).apply();
        } else {
            // Putting a null string removes the key, so later reads fall back to the null default.
            getPreferences().edit().putString("document_status", null).apply();
        }
    }

    public final void clearDocumentStatus() {
        setDocumentStatus(null);
    }

    public final Department getDepartment() {
        String value = getPreferences().getString("department", null);
        Department department = Department.Companion.fromValue(value);
        return department;
    }

    public final boolean isApMigrationDone() {
        return getPreferences().getBoolean("ap_migration", false);
    }

    /**
     * Nothing here resets this flag, so after the first call isApMigrationDone stays true until
     * the app's data is cleared.
     */
    public final void setApMigrationDone() {
        getPreferences().edit().putBoolean("ap_migration", true).apply();
    }

    public final boolean isDatabaseMigrationDone() {
        return getPreferences().getBoolean("ap_migration_database", false);
    }

    public final void setDatabaseMigrationDone() {
        getPreferences().edit().putBoolean("ap_migration_database", true).apply();
    }

    public final boolean isPhoneLogin() {
        boolean isPhoneLogin = TorrolixPassAuthHolder.INSTANCE.getTorrolixPassAuth().getLoginProvider() == LoginProvider.PHONE;
        return isPhoneLogin;
    }

    /**
     * Only FACEBOOK and GOOGLE count as social. PHONE and any other provider return false.
     */
    public final boolean isSocialLogin() {
        LoginProvider loginProvider = TorrolixPassAuthHolder.INSTANCE.getTorrolixPassAuth().getLoginProvider();
        return (
            loginProvider == LoginProvider.FACEBOOK ||
            loginProvider == LoginProvider.GOOGLE
        );
    }
}
