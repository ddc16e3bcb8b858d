package fr.torrolix.ticket.common.model.products;

import f8.awd_2;

import java.util.HashMap;

/**
 * Values entered for one shop item's fields, keyed by string and sent in the order's "fields"
 * list.
 */
public final class OrderField {

    @awd_2("itemId")
    private String shopItemId;

    @awd_2("values")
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
