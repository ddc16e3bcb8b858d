package documents

import fr.torrolix.ticket.common.model.products.ProductType
import fr.torrolix.ticket.common.model.products.ShopItem

/**
 * Turns the shop's product types into the list the documents screen shows.
 */
object ProductMapper {
    /** The items of every product type that need at least one document, in product order. */
    @JvmStatic
    fun mapToShopItems(products: List<ProductType>): List<ShopItem> =
        products.flatMap { it.shopItems ?: emptyList() }.filter { !it.documents.isNullOrEmpty() }
}
