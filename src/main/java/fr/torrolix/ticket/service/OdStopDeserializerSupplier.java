/*
 * Supplies the shared OdStopDeserializer instance to the factory's lazy, returning that same
 * object on each call.
 */
package fr.torrolix.ticket.service;

import com.google.gson.JsonDeserializer;

import fr.torrolix.ticket.common.model.origindestination.ODStop;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class OdStopDeserializerSupplier extends Lambda<JsonDeserializer<ODStop>> implements Function0<JsonDeserializer<ODStop>> {
    public static final OdStopDeserializerSupplier INSTANCE;

    @Override
    public final JsonDeserializer<ODStop> invoke() {
        return OdStopDeserializer.INSTANCE;
    }

    public OdStopDeserializerSupplier() {
        // Zero is the arity Lambda records for this no-argument function.
        super(0);
    }

    static {
        OdStopDeserializerSupplier instance = new OdStopDeserializerSupplier();
        INSTANCE = instance;
    }
}
