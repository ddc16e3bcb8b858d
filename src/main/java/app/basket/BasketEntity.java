/*
 * Holds one basket line: a shop item, its unique id and a quantity.
 */
package app.basket;

import fr.torrolix.ticket.common.model.products.ShopItem;

import kotlin.jvm.internal.Intrinsics;

public final class BasketEntity {

    public String shopItemUniqueId;

    public ShopItem shopItem;

    public int quantity;

    public final String getShopItemUniqueId() {
        String shopItemUniqueId = this.shopItemUniqueId;
        if (shopItemUniqueId != null) {
            return shopItemUniqueId;
        }
        // Reading the id before it was set is reported as an error
        Intrinsics.throwUninitializedPropertyAccessException("shopItemUniqueId");
        return null;
    }

    public final void setShopItemUniqueId(String shopItemUniqueId) {
        // A null id is rejected here, so once the id is set the getter returns a value. Until then
        // the getter throws. Quantity has no range check and starts at 0.
        Intrinsics.checkParameterIsNotNull(shopItemUniqueId, "<set-?>");
        this.shopItemUniqueId = shopItemUniqueId;
    }

    public final ShopItem getShopItem() {
        return this.shopItem;
    }

    public final void setShopItem(ShopItem shopItem) {
        this.shopItem = shopItem;
    }

    public final int getQuantity() {
        return this.quantity;
    }

    public final void setQuantity(int quantity) {
        this.quantity = quantity;
    }
}
