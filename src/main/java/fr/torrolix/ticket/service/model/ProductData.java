/*
 * Response body extending ErrorBody that holds a final reference to a list of ProductType read
 * from "productType". The no-argument constructor goes through the masked constructor, which
 * forwards to the list constructor.
 */
package fr.torrolix.ticket.service.model;

import com.google.gson.annotations.SerializedName;

import fr.torrolix.ticket.common.http.model.ErrorBody;
import fr.torrolix.ticket.common.model.products.ProductType;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.List;

public final class ProductData extends ErrorBody {
    @SerializedName("productType")
    private final List<ProductType> products;

    public final List<ProductType> getProducts() {
        return products;
    }

    public ProductData() {
        // Bit 1 is set in the mask, so the list becomes null whatever is passed for it.
        this(null, 1, null);
    }

    public ProductData(List<ProductType> list) {
        this.products = list;
    }

    // A set bit 1 in i replaces list with its default (null).
    public ProductData(List list, int i, DefaultConstructorMarker defaultConstructorMarker) {
        this((i & 1) != 0 ? null : list);
    }
}
