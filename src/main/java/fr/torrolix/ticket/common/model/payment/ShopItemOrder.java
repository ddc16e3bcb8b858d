/*
 * Pairs a shop item id with a requested quantity, serialized by Gson as itemId and userQuantity,
 * with value equality over both fields.
 */
package fr.torrolix.ticket.common.model.payment;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class ShopItemOrder {

    @SerializedName("itemId")
    private String shopItemId;
    @SerializedName("userQuantity")
    private int quantity;

    public ShopItemOrder(String shopItemId, int quantity) {
        super();
        // Throws if the id is null, though Gson can still leave it null when it builds the object
        // without this constructor.
        Intrinsics.checkNotNullParameter(shopItemId, "shopItemId");
        this.shopItemId = shopItemId;
        this.quantity = quantity;
    }

    @Override
    public String toString() {
        // The int quantity is printed inside quotes, like the id.
        return "ShopItemOrder(shopItemId='" + shopItemId + "', quantity='" + quantity + "')";
    }


    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof ShopItemOrder) {
                ShopItemOrder order = (ShopItemOrder) other;
                if (Intrinsics.areEqual(shopItemId, order.shopItemId) && quantity == order.quantity) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }


    @Override
    public int hashCode() {
        String id = shopItemId;
        // A null id adds 0, so id null and quantity 2 hash to 2. This stays consistent with
        // equals, which compares the same two fields.
        return (id != null ? id.hashCode() : 0) * 31 + quantity;
    }
}
