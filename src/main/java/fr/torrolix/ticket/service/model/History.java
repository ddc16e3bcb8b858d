/*
 * Gson model of one past order: its date, order id, network id, total and a list of Item lines,
 * each readable through a getter. The date and total are held as strings and are not parsed here.
 */
package fr.torrolix.ticket.service.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class History {

    @SerializedName("date")
    private String date;
    @SerializedName("items")
    private List<Item> items;
    @SerializedName("network_id")
    private String networkId;
    @SerializedName("order_id")
    private String orderId;
    @SerializedName("total")
    private String total;

    public final String getDate() {
        return date;
    }

    public final List<Item> getItems() {
        return items;
    }

    public final String getNetworkId() {
        return networkId;
    }

    public final String getOrderId() {
        return orderId;
    }

    public final String getTotal() {
        return total;
    }
}
