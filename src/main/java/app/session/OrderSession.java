/*
 * Keeps the current order and network configuration in static fields shared across the app;
 * BasketHelper gives instance-style access to the same statics. BasketHelper also decides whether
 * a basket holds an item whose shop item's first field is flagged for dematerialized products. It
 * can reset the order to an empty one built with AppConfig's trip-filter setting.
 */
package app.session;

import fr.torrolix.ticket.common.model.payment.BasketItem;
import fr.torrolix.ticket.common.model.payment.Order;
import fr.torrolix.ticket.common.model.products.Field;
import fr.torrolix.ticket.common.model.products.NetworkConfig;
import fr.torrolix.ticket.common.model.products.ShopItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class OrderSession {

    /**
     * Null until setNetworkConfig is called.
     */
    public static NetworkConfig networkConfig;

    public static final NetworkConfig getNetworkConfig() {
        return networkConfig;
    }

    public static final void setNetworkConfig(NetworkConfig networkConfig) {
        OrderSession.networkConfig = networkConfig;
    }

    /**
     * Starts as an empty order, the same state that resetOrder recreates.
     */
    public static Order currentOrder = new Order(CollectionsKt.emptyList(), AppConfig.isTripFilterEnabled());

    public static final Order getCurrentOrder() {
        return currentOrder;
    }

    public static final void setCurrentOrder(Order order) {
        currentOrder = order;
    }

    /**
     * Shared instance used by hasEligibleItem and by the helper's own loop.
     */
    public static final BasketHelper helper = new BasketHelper(null);

    public static final boolean hasEligibleItem(List<BasketItem> panier) {
        return helper.hasEligibleItem(panier);
    }

    public static final class BasketHelper {

        public BasketHelper() {
        }

        /**
         * The marker argument is ignored; this behaves like the no-argument constructor.
         */
        public BasketHelper(DefaultConstructorMarker marker) {
            this();
        }

        public final NetworkConfig getNetworkConfig() {
            return OrderSession.getNetworkConfig();
        }


        public final void setNetworkConfig(NetworkConfig networkConfig) {
            OrderSession.setNetworkConfig(networkConfig);
        }

        public final Order getCurrentOrder() {
            return OrderSession.getCurrentOrder();
        }

        public final void setCurrentOrder(Order order) {
            // A null order is rejected with an exception here, while the outer setCurrentOrder
            // accepts null.
            Intrinsics.checkNotNullParameter(order, "<set-?>");
            OrderSession.setCurrentOrder(order);
        }

        public final ShopItem getShopItem(BasketItem panierItem) {
            Intrinsics.checkNotNullParameter(panierItem, "panierItem");
            return panierItem.getShopItem();
        }

        /**
         * Only the first field counts. The result is true only when its forDematerializedProducts
         * is Boolean.TRUE. It is false when that value is FALSE or null, or when the field or
         * field list is null.
         */
        public final boolean isFieldTrue(ShopItem item) {
            List<Field> fields = item.getFields();
            Field firstField = fields != null ? fields.get(0) : null;
            boolean result;
            if (firstField != null) {
                result = Intrinsics.areEqual(firstField.getForDematerializedProducts(),
                        Boolean.TRUE);
            } else
                result = false;

            return result;
        }

        /**
         * Collects the non-null shop items, then stops at the first eligible one. For example,
         * items whose first fields are flagged false and true give true; an empty basket gives
         * false.
         */
        public final boolean hasEligibleItem(List<BasketItem> panier) {
            Intrinsics.checkNotNullParameter(panier, "panier");
            ArrayList<ShopItem> shopItems = new ArrayList<>();

            for (BasketItem panierItem : panier) {
                ShopItem shopItem = OrderSession.helper.getShopItem(panierItem);
                if (shopItem == null) {
                    continue;
                }
                shopItems.add(shopItem);
            }

            ShopItem found = null;
            for (ShopItem it : shopItems) {
                Collection fields = it.getFields();
                // The emptiness check runs first, so isFieldTrue's get(0) is reached only when at
                // least one field exists.
                boolean eligible = fields != null && !fields.isEmpty() && OrderSession.helper.isFieldTrue(it);

                if (!eligible) {
                    continue;
                }

                found = it;
                break;
            }

            return found != null;
        }

        public final void resetOrder() {
            setCurrentOrder(new Order(CollectionsKt.emptyList(), AppConfig.isTripFilterEnabled()));
        }
    }
}
