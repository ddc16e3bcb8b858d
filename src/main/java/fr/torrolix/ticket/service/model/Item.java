/*
 * Gson model of one order line, with price, quantity and title held as strings; only the title has
 * a getter.
 */
package fr.torrolix.ticket.service.model;

import com.google.gson.annotations.SerializedName;

public final class Item {
    @SerializedName("price")
    private String price;
    @SerializedName("qty")
    private String qty;
    @SerializedName("title")
    private String title;

    public final String getTitle() {
        return title;
    }
}
