/*
 * Gson model that pairs an item id with a quantity, both held as strings.
 */
package fr.torrolix.ticket.service.model;

import com.google.gson.annotations.SerializedName;

public final class GiftedItem {

    @SerializedName("id")
    private String id;
    @SerializedName("quantity")
    private String quantity;
}
