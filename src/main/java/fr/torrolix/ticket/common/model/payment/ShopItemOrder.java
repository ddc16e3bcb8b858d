package fr.torrolix.ticket.common.model.payment;

import f8.awd_2;

import gf.d_2;

public final class ShopItemOrder {

    @awd_2("itemId")
    private String shopItemId;
    @awd_2("userQuantity")
    private int quantity;

    public ShopItemOrder(String shopItemId, int quantity) {
        super();
        d_2.awg(shopItemId, "shopItemId");
        this.shopItemId = shopItemId;
        this.quantity = quantity;
    }

    @Override
    public String toString() {
        return "ShopItemOrder(shopItemId='" + shopItemId + "', quantity='" + quantity + "')";
    }


    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof ShopItemOrder) {
                ShopItemOrder order = (ShopItemOrder) other;
                // Two orders are equal only when both the item id and the quantity match.
                if (d_2.awb(shopItemId, order.shopItemId) && quantity == order.quantity) {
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
        // Combines the id hash with the quantity, e.g. id hash 10 and quantity 2 gives 10 * 31 + 2
        // = 312.
        return (id != null ? id.hashCode() : 0) * 31 + quantity;
    }
}
