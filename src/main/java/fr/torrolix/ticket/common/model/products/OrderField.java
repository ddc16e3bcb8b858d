package fr.torrolix.ticket.common.model.products;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

/**
 * Values entered for one shop item's fields, keyed by string and sent in the order's "fields"
 * list.
 */
public final class OrderField {

    @SerializedName("itemId")
    private String shopItemId;

    @SerializedName("values")
    private HashMap<String, String> values;

    /**
     * @param shopItemId identifier of the ShopItem the field is attached to
     */
    public OrderField(String shopItemId, HashMap<String, String> values) {
        super();
        this.shopItemId = shopItemId;
        this.values = values;
    }
}
