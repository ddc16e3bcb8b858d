package fr.torrolix.ticket.common.model.payment;

import fr.torrolix.ticket.common.model.products.ShopItem;

/**
 * One basket line: the shop item, its key (ShopItem.getItemKey, which tells the same item on
 * different trips apart) and the quantity. The basket stores it as BasketEntity.
 */
public final class BasketItem {

    private final String shopItemUniqueId;

    /**
     * Not final: setQuantity changes it in place, and nothing here bounds it. hasError is where it
     * is checked against maxBuyAtOnce.
     */
    private int quantity;

    private final ShopItem shopItem;

    /**
     * The key and the shop item come in separately; the caller keeps them in step.
     */
    public BasketItem(String shopItemUniqueId, int quantity, ShopItem shopItem) {
        this.shopItemUniqueId = shopItemUniqueId;
        this.quantity = quantity;
        this.shopItem = shopItem;
    }

    public final String getShopItemUniqueId() {
        return shopItemUniqueId;
    }

    /**
     * The same key as getShopItemUniqueId.
     */
    public final String getItemKey() {
        return shopItemUniqueId;
    }

    public final int getQuantity() {
        return quantity;
    }

    public final void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    /**
     * May be null.
     */
    public final ShopItem getShopItem() {
        return shopItem;
    }

    /**
     * The shop item's own id (the same for every trip of an OD item), or null without a shop item.
     */
    public final String getShopItemId() {
        return shopItem != null ? shopItem.getShopItemId() : null;
    }

    /**
     * The shop item's maxBuyAtOnce, or null when it or the shop item is missing.
     */
    public final Integer getShopItemMaxBuy() {
        // Null when the shop item is missing, so callers never unbox an absent limit through this
        // getter.
        return shopItem != null ? shopItem.getMaxBuyAtOnce() : null;
    }

    /**
     * Whether the shop item renews by tacit agreement (ShopItem.isRenewable); false without one.
     */
    public final boolean isTacit() {
        return shopItem != null && shopItem.isRenewable();
    }

    /**
     * The shop item's name, or null without a shop item.
     */
    public final String getName() {
        return shopItem != null ? shopItem.getShopItemName() : null;
    }

    /**
     * Whether the line cannot be ordered as it stands: its shop item is missing, or its quantity
     * is above the item's maxBuyAtOnce.
     */
    public final boolean hasError() {
        Integer maxBuy = getShopItemMaxBuy();
        // With maxBuy 3, quantity 4 is an error and quantity 3 is not. With no maxBuy, only a
        // missing shop item counts. The null check comes first so a null limit is never unboxed.
        return shopItem == null || (maxBuy != null && quantity > maxBuy);
    }

    /**
     * The line's details: the department ids the item is valid in (BasketUtils keeps the ones
     * every line shares). Null when unknown, which restricts nothing.
     */
    private Details details;

    public final Details getDetails() {
        return details;
    }

    public final void setDetails(Details details) {
        this.details = details;
    }

    /**
     * Keeps the very list it is given, so later changes to that list show through
     * getDepartmentIds.
     */
    public static final class Details {

        private final java.util.List<Integer> departmentIds;

        public Details(java.util.List<Integer> departmentIds) {
            this.departmentIds = departmentIds;
        }

        /** May be null. */
        public final java.util.List<Integer> getDepartmentIds() {
            return departmentIds;
        }
    }

    @Override
    public String toString() {
        return "BasketItem(shopItemUniqueId=" + shopItemUniqueId + ", quantity=" + quantity + ")";
    }
}
