/*
 * Turns a JSON element into an ODStation from its stop_id and stop_name members without ever
 * throwing. Any value that cannot be read becomes an empty string, and its exception is passed to
 * Logger.logException.
 */
package fr.torrolix.ticket.service;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import fr.torrolix.ticket.common.model.origindestination.ODStation;

import java.lang.reflect.Type;

import logging.Logger;

final class OdStationDeserializer<T> implements JsonDeserializer<ODStation> {
    public static final OdStationDeserializer INSTANCE;

    @Override
    public ODStation deserialize(JsonElement src, Type typeOfSrc, JsonDeserializationContext context) {

        // Input that is not an object, such as a JSON array or null, yields an ODStation with both
        // fields empty and logs nothing.
        if(src.isJsonObject()) {

            String stopId;
            String stopName;

            // Missing or malformed fields fall back to an empty string.
            try {
                JsonElement stopIdJson = src.getAsJsonObject().get("stop_id");
                // A missing stop_id makes get return null, so getAsString throws
                // NullPointerException, which lands in the catch below.
                stopId = stopIdJson.getAsString();
            } catch (Exception e2) {
                stopId = "";

                Logger.logException(e2);
            }

            try {
                JsonElement originName = src.getAsJsonObject().get("stop_name");
                stopName = originName.getAsString();
            } catch (Exception e) {
                stopName = "";

                Logger.logException(e);
            }

            return new ODStation(stopId, stopName);
        }
        else {
            return new ODStation("",  "");
        }
    }

    public OdStationDeserializer() {
    }

    static {
        OdStationDeserializer instance = new OdStationDeserializer();
        INSTANCE = instance;
    }
}
