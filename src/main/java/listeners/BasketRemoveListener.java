package listeners;

/**
 * Removal of a basket row (app.basket.ui.BasketDeleteHolder, ShopItemFieldsHolder): the row at
 * the given adapter index is to be taken out of the basket.
 */
public interface BasketRemoveListener {
    /**
     * index is the row's adapter position at the time of the tap.
     */
    void onRemoveItem(int index);
}
