/*
 * Builds an ODStop by reusing the factory's ODStation deserializer for stop_id and stop_name, then
 * adding the date member read as a string.
 */
package fr.torrolix.ticket.service;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import fr.torrolix.ticket.common.model.origindestination.ODStation;
import fr.torrolix.ticket.common.model.origindestination.ODStop;

import java.lang.reflect.Type;

import logging.Logger;

final class OdStopDeserializer<T> implements JsonDeserializer<ODStop> {
    public static final OdStopDeserializer INSTANCE;

    @Override
    public ODStop deserialize(JsonElement src, Type typeOfSrc, JsonDeserializationContext context) {
        // Goes through the factory's lazy, so it uses the same ODStation deserializer as Gson.
        // Non-object input already comes back here with an empty id and name.
        ODStation od = (ODStation) TorrolixTicketServiceFactory.odStationDeserializerOf(TorrolixTicketServiceFactory.INSTANCE).deserialize(src, typeOfSrc, context);

        // The date is optional and stays null when it cannot be read.
        String date;
        try {
            // For non-object input getAsJsonObject throws IllegalStateException, giving an ODStop
            // of two empty strings and a null date.
            JsonElement dateJson = src.getAsJsonObject().get("date");

            date = dateJson.getAsString();
        } catch (Exception e) {
            date = null;
            Logger.logException(e);

        }

        return new ODStop(od.getStopId(), od.getStopName(), date);
    }

    public OdStopDeserializer() {
    }

    static {
        OdStopDeserializer instance = new OdStopDeserializer();
        INSTANCE = instance;
    }
}
