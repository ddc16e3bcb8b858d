/*
 * Turns the object columns of a ticket row into JSON text and back with one shared Gson. Each pair
 * must be the inverse of the other, since Room calls the toString side when writing a row and the
 * other side when reading it.
 */
package fr.torrolix.ticket.persistence.converters;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import fr.torrolix.ticket.common.model.TicketInfo;
import fr.torrolix.ticket.common.model.origindestination.ODPaidTrip;
import fr.torrolix.ticket.common.model.products.Product;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Room type converters of the ap_ticket columns that hold objects: each is stored as its JSON
 * text, and null stays null (SQL NULL).
 */
public final class TicketConverters {
    private static final Gson GSON = new Gson();
    /**
     * The list type is captured through an anonymous TypeToken because the element type is erased
     * at runtime; an empty list is stored as "[]", not NULL.
     */
    private static final Type STRING_LIST = new TypeToken<List<String>>() { }.getType();

    @TypeConverter
    public String productToString(Product product) {
        return product == null ? null : GSON.toJson(product);
    }

    @TypeConverter
    public Product stringToProduct(String json) {
        return json == null ? null : GSON.fromJson(json, Product.class);
    }

    @TypeConverter
    public String ticketInfoToString(TicketInfo ticketInfo) {
        return ticketInfo == null ? null : GSON.toJson(ticketInfo);
    }

    @TypeConverter
    public TicketInfo stringToTicketInfo(String json) {
        return json == null ? null : GSON.fromJson(json, TicketInfo.class);
    }

    @TypeConverter
    public String listToString(List<String> list) {
        return list == null ? null : GSON.toJson(list, STRING_LIST);
    }

    @TypeConverter
    public List<String> stringToList(String json) {
        return json == null ? null : GSON.fromJson(json, STRING_LIST);
    }

    /**
     * The trip is stored as Gson JSON under its origin and destination keys, not in the layout
     * ODPaidTrip writes to a parcel.
     */
    @TypeConverter
    public String odPaidTripToString(ODPaidTrip trip) {
        return trip == null ? null : GSON.toJson(trip);
    }

    @TypeConverter
    public ODPaidTrip stringToOdPaidTrip(String json) {
        return json == null ? null : GSON.fromJson(json, ODPaidTrip.class);
    }
}
