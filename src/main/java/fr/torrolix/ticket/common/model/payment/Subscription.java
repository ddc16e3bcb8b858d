package fr.torrolix.ticket.common.model.payment;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A subscription of the user (Subscriptions/list.json): the network it belongs to, the product
 * subscribed and the order that started it, whose first installment date is shown as the
 * expiry. Every field may be null.
 */
public final class Subscription {

    /**
     * Integer, not int, so a missing network_id stays null instead of becoming 0.
     */
    @SerializedName("network_id")
    private Integer networkId;

    @SerializedName("product")
    private Product product;

    @SerializedName("original_order")
    private OriginalOrder originalOrder;

    public final Integer getNetworkId() {
        return networkId;
    }

    public final Product getProduct() {
        return product;
    }

    public final OriginalOrder getOriginalOrder() {
        return originalOrder;
    }

    public static final class Product {
        @SerializedName("name")
        private String name;

        public final String getName() {
            return name;
        }
    }

    public static final class OriginalOrder {
        @SerializedName("installments")
        private List<Installment> installments;

        /**
         * May be null or empty. The expiry shown is the first entry's date, so a reader checks for
         * both cases before taking it.
         */
        public final List<Installment> getInstallments() {
            return installments;
        }

        public static final class Installment {
            /**
             * "yyyy-MM-dd HH:mm:ss", as DateUtilsKt.toShortDate reads it.
             */
            @SerializedName("date")
            private String date;

            public final String getDate() {
                return date;
            }
        }
    }
}
