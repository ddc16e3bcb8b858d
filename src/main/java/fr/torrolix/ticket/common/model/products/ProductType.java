/*
 * Groups shop items under a named product type as read from JSON by Gson. Only the name and the
 * shop item list have getters; the network id, type id and index have no accessor here.
 */
package fr.torrolix.ticket.common.model.products;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class ProductType {
    @SerializedName("networkId")
    private String networkId;
    @SerializedName("productTypeId")
    private String productTypeId;
    @SerializedName("productTypeIndex")
    private String productTypeIndex;
    @SerializedName("productTypeName")
    private String productTypeName;
    /**
     * JSON key is the singular "shopItem" although it holds a list.
     */
    @SerializedName("shopItem")
    private List<ShopItem> shopItems;

    public ProductType() {
    }


    public final String getProductTypeName() {
        return productTypeName;
    }

    public final List<ShopItem> getShopItems() {
        return shopItems;
    }
}
