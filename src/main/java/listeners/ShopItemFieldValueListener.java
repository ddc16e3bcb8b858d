package listeners;

/**
 * Values of the extra fields a shop item asks for at checkout (app.basket.ui.CartFieldHolder):
 * stores a chosen value and reads back the one saved for (shop item, field).
 */
public interface ShopItemFieldValueListener {
    void onFieldValueChanged(String shopItemId, String fieldId, String value);

    /**
     * The key is the pair (shopItemId, fieldId); one fieldId can hold different values per item.
     */
    String getValue(String shopItemId, String fieldId);
}
