/*
 * Builds the Gson used for the ticket API, with lenient parsing, a fixed date pattern, and
 * deserializers for ODStop and ODStation that come from the factory's lazies.
 */
package fr.torrolix.ticket.service;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import fr.torrolix.ticket.common.model.origindestination.ODStation;
import fr.torrolix.ticket.common.model.origindestination.ODStop;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class GsonProvider extends Lambda<Gson> implements Function0<com.google.gson.Gson> {
    public static final GsonProvider INSTANCE;

    @Override
    public final com.google.gson.Gson invoke() {
        // The pattern ends in Z, so dates must carry a numeric offset such as +0200. The
        // deserializers are read from the factory, so invoke must run only after the factory's
        // static block has finished.
        com.google.gson.Gson gson = (new GsonBuilder()).setLenient().registerTypeAdapter(ODStop.class, TorrolixTicketServiceFactory.odStopDeserializerOf(TorrolixTicketServiceFactory.INSTANCE)).registerTypeAdapter(ODStation.class, TorrolixTicketServiceFactory.odStationDeserializerOf(TorrolixTicketServiceFactory.INSTANCE)).setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").create();
        return gson;
    }

    public GsonProvider() {
        super(0);
    }

    static {
        GsonProvider instance = new GsonProvider();
        INSTANCE = instance;
    }
}
