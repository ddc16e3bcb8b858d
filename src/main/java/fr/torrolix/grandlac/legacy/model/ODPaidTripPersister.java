/*
 * Stores ODPaidTrip values in ORMLite string columns as JSON text using Gson. Writing turns any
 * non-null object into its JSON string, and reading parses a string column value back into an
 * ODPaidTrip. A single shared persister is created lazily by ODPaidTripPersisterFactory and is
 * reached through Companion or the static getSingleton.
 */
package fr.torrolix.grandlac.legacy.model;

import androidx.annotation.Keep;

import com.google.gson.Gson;
import com.j256.ormlite.field.FieldType;
import com.j256.ormlite.field.SqlType;
import com.j256.ormlite.field.types.StringType;

import kotlin.Lazy;
import kotlin.LazyKt;

import logging.Logger;

import fr.torrolix.ticket.common.model.origindestination.ODPaidTrip;

@Keep
public final class ODPaidTripPersister extends StringType {
    public static final PersisterCompanion Companion = new PersisterCompanion();
    // Shared instance, created on first access
    private static final Lazy<ODPaidTripPersister> ourInstanceDelegate = LazyKt.lazy(ODPaidTripPersisterFactory.INSTANCE);

    public ODPaidTripPersister(SqlType sqlType, Class<?>[] classes) {
        super(sqlType, classes);
    }

    @Override
    public Object javaToSqlArg(FieldType fieldType, Object javaObject) {
        // A null field value stays null, so the column holds SQL NULL.
        if (javaObject == null)
            return null;

        Gson ajson = new Gson();
        return  ajson.toJson(javaObject);
    }

    @Override
    public ODPaidTrip sqlArgToJava(FieldType fieldType, Object sqlArg, int columnPosition) {
        ODPaidTrip result = null;
        // Any value that is not a String, null included, reads back as null.
        if (sqlArg instanceof String) {
            String timeStr = (String) sqlArg;
            try {
                Gson ajson = new Gson();
                result = ajson.fromJson(timeStr, ODPaidTrip.class);
            } catch (Exception exception) {
                Logger.error(exception);
            }
        }
        return result;
    }
    public static final class PersisterCompanion {
        public final ODPaidTripPersister getInstance() {
            return ODPaidTripPersister.ourInstanceDelegate.getValue();
        }

        public final ODPaidTripPersister getSingleton() {
            // Both accessors return the same lazily created instance.
            return getInstance();
        }

        public PersisterCompanion() {

        }
    }

    public static final ODPaidTripPersister getSingleton() {
        return Companion.getSingleton();
    }
}
