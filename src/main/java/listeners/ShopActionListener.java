package listeners;

import app.session.DocumentRequirement;
import fr.torrolix.ticket.common.model.products.ShopItem;

/**
 * Actions of a shop item row (app.basket.ui.ShopItemViewHolder): add a quantity to the basket,
 * or open the item's attachments (documents).
 */
public interface ShopActionListener {
    /**
     * The quantity is added to the basket; itemType carries the item's DocumentRequirement.
     */
    void onAddToBasket(int quantity, DocumentRequirement itemType, ShopItem item);

    void onItemClick(ShopItem item);
}
