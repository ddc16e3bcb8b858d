/*
 * Pairs a Product with the shop quantity it comes in, as read from JSON by Gson. It has value
 * equality that delegates the product comparison to Product.equals.
 */
package fr.torrolix.ticket.common.model.products;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class Products {
    @SerializedName("product")
    private Product product;
    @SerializedName("shopQuantity")
    private Integer shopQuantity;

    public Products() {
    }

    public final Product getProduct() {
        return product;
    }

    public final Integer getShopQuantity() {
        return shopQuantity;
    }


    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof Products) {
                Products products = (Products) other;
                // Both comparisons are null-safe, so two instances with both fields null are
                // equal.
                if (Intrinsics.areEqual(shopQuantity, products.shopQuantity) && Intrinsics.areEqual(product, products.product)) {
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
        Integer quantity = shopQuantity;
        // For example, quantity 2 and a null product hash to 2 * 31 + 0 = 62.
        int result = (quantity != null ? quantity.hashCode() : 0) * 31;
        Product item = product;
        return result + (item != null ? item.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "Products(shopQuantity=" + shopQuantity + ", product=" + product + ")";
    }
}
