package fr.torrolix.ticket.common.model.products;

import f8.awd_2;

import java.util.List;

/**
 * Group of shop items under one product type name; lists may be null when the data omits them.
 */
public final class ProductType {
    @awd_2("networkId")
    private String networkId;
    @awd_2("productTypeId")
    private String productTypeId;
    @awd_2("productTypeIndex")
    private String productTypeIndex;
    @awd_2("productTypeName")
    private String productTypeName;
    @awd_2("shopItem")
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
