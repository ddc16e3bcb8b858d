/*
 * Supplies the shared OdStationDeserializer instance to the factory's lazy, so each call returns
 * that same object rather than a new one.
 */
package fr.torrolix.ticket.service;

import com.google.gson.JsonDeserializer;

import fr.torrolix.ticket.common.model.origindestination.ODStation;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class OdStationDeserializerSupplier extends Lambda<JsonDeserializer<ODStation>> implements Function0<JsonDeserializer<ODStation>> {
    public static final OdStationDeserializerSupplier INSTANCE;

    @Override
    public final JsonDeserializer<ODStation> invoke() {
        return OdStationDeserializer.INSTANCE;
    }

    public OdStationDeserializerSupplier() {
        // Passes zero to Lambda as the arity of this no-argument function.
        super(0);
    }

    static {
        OdStationDeserializerSupplier instance = new OdStationDeserializerSupplier();
        INSTANCE = instance;
    }
}
