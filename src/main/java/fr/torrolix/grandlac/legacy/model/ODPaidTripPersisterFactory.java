/*
 * Supplies the lazy initializer for ODPaidTripPersister's shared instance, building a persister
 * for STRING columns that maps ODPaidTrip fields.
 */
package fr.torrolix.grandlac.legacy.model;

import com.j256.ormlite.field.SqlType;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import fr.torrolix.ticket.common.model.origindestination.ODPaidTrip;

public final class ODPaidTripPersisterFactory extends Lambda<ODPaidTripPersister> implements Function0<ODPaidTripPersister> {
    public static final ODPaidTripPersisterFactory INSTANCE = new ODPaidTripPersisterFactory();

    public ODPaidTripPersisterFactory() {
        // Arity 0 matches Function0, whose invoke takes no arguments.
        super(0);
    }

    @Override
    public final ODPaidTripPersister invoke() {
        return new ODPaidTripPersister(SqlType.STRING, new Class[]{ODPaidTrip.class});
    }
}
