package fr.torrolix.ticket.service;

import com.google.gson.JsonDeserializer;

import fr.torrolix.ticket.common.model.origindestination.ODStop;

import functions.Supplier;

import runtime.Lambda;

/**
 * Returns the one shared OdStopDeserializer.INSTANCE on every call. The factory holds it in
 * odStopDeserializerLazy.
 */
public final class OdStopDeserializerSupplier extends Lambda<JsonDeserializer<ODStop>> implements Supplier<JsonDeserializer<ODStop>> {
    public static final OdStopDeserializerSupplier INSTANCE;

    @Override
    public final JsonDeserializer<ODStop> get() {
        return OdStopDeserializer.INSTANCE;
    }

    public OdStopDeserializerSupplier() {
        super(0);
    }

    static {
        OdStopDeserializerSupplier instance = new OdStopDeserializerSupplier();
        INSTANCE = instance;
    }
}
