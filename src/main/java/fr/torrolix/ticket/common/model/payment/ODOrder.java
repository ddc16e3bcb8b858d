package fr.torrolix.ticket.common.model.payment;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The OD tickets of an order ("odTickets" of PlaceOrderOdBody), grouped by basket item key, in
 * basket order. Adding under a key already there appends to its list.
 */
public final class ODOrder {

    /**
     * A LinkedHashMap keeps keys in the order they were first added, which is what puts the JSON
     * "items" in basket order.
     */
    @SerializedName("items")
    private final Map<String, List<ODOrderItem>> items = new LinkedHashMap<>();

    public ODOrder() {
    }

    /**
     * An empty orderItems still creates the key with an empty list. Adding under a key that is
     * already there appends and never replaces.
     */
    public final void addItems(String itemKey, List<ODOrderItem> orderItems) {
        List<ODOrderItem> list = items.get(itemKey);
        if (list == null) {
            list = new ArrayList<>();
            items.put(itemKey, list);
        }
        list.addAll(orderItems);
    }

    @Override
    public boolean equals(Object other) {
        return this == other || (other instanceof ODOrder && items.equals(((ODOrder) other).items));
    }

    @Override
    public int hashCode() {
        return items.hashCode();
    }

    @Override
    public String toString() {
        return "ODOrder(items=" + items + ")";
    }
}
