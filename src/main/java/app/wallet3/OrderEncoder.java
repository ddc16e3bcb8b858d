/*
 * Builds the pieces of an order request from basket items. getPlaceOrderBody sums quantities per
 * item key into WalletItems. For each basket item backed by a ShopItem, it also adds the per-unit
 * ODOrderItems from buildOrderItems to one ODOrder. getItemsText and getSubscriptionTicketsText
 * serialize basket entries and per-ticket boolean flags to JSON with TextUtilsKt.toJson2. All
 * methods are static and share no state.
 */
package app.wallet3;

import fr.torrolix.ticket.common.model.origindestination.ODReservableTrip;
import fr.torrolix.ticket.common.model.payment.BasketItem;
import fr.torrolix.ticket.common.model.payment.ODOrder;
import fr.torrolix.ticket.common.model.payment.ODOrderItem;
import fr.torrolix.ticket.common.model.payment.Order;
import fr.torrolix.ticket.common.model.payment.ShopItemOrder;
import fr.torrolix.ticket.common.model.payment.WalletItem;
import fr.torrolix.ticket.common.model.products.ShopItem;
import fr.torrolix.ticket.service.model.PlaceOrderOdBody;

import app.util.TextUtilsKt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import logging.Logger;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

public final class OrderEncoder {
    /**
     * Returns one identical ODOrderItem per unit, all for the shop item's trip id, so quantity 3
     * gives three items. The list is empty when there is no trip, the trip id is null, or quantity
     * is below 1.
     */
    public static final List<ODOrderItem> buildOrderItems(ShopItem shopItem, int quantity) {
        List<ODOrderItem> orders = new ArrayList<>();
        ODReservableTrip odReservableTrip = shopItem.getOriginDestinationTrip();
        if (odReservableTrip != null) {
            String tripId = odReservableTrip.getTripId();
            if (tripId != null && 1 <= quantity) {
                int index = 1;
                // Index counts from 1 and the check follows each add, so the loop stops after
                // exactly quantity additions.
                while (true) {
                    // mask 6 keeps the defaults of the second and third fields
                    orders.add(new ODOrderItem(tripId, null, null, 6, null));
                    if (index == quantity) {
                        break;
                    }
                    index++;
                }
            }
        }
        return orders;
    }

    public static final String getItemsText(Order order) {
        Iterable<BasketItem> basketItems = order.getBasketItems();
        // collectionSizeOrDefault presizes to the iterable's size when it is a Collection,
        // otherwise to 10.
        Collection<ShopItemOrder> itemOrders = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(basketItems, 10));
        for (BasketItem it : basketItems) {
            // Each basket entry becomes its own ShopItemOrder, so duplicate keys stay separate
            // here, unlike in getPlaceOrderBody.
            itemOrders.add(new ShopItemOrder(it.getItemKey(), it.getQuantity()));
        }
        return TextUtilsKt.toJson2(itemOrders);
    }

    public static final PlaceOrderOdBody getPlaceOrderBody(String userID, String torrolixToken, String reference,
            List<BasketItem> items, String language) {
        // Merges duplicate keys. For example, two basket items with key A and quantities 2 and 3
        // yield one WalletItem for A with quantity 5.
        Map<String, Integer> quantities = new HashMap<>();
        ODOrder order = new ODOrder();
        for (BasketItem it : items) {
            try {
                if (quantities.containsKey(it.getItemKey())) {
                    quantities.put(it.getItemKey(), Integer.valueOf(quantities.get(it.getItemKey()).intValue() + it.getQuantity()));
                } else {
                    quantities.put(it.getItemKey(), Integer.valueOf(it.getQuantity()));
                }
            } catch (NumberFormatException e) {
                Logger.error(e);
            }
            ShopItem shopItem = it.getShopItem();
            if (shopItem != null) {
                // addItems is called once for every basket entry that has a ShopItem, including
                // entries that repeat a key.
                order.addItems(it.getItemKey(), buildOrderItems(shopItem, it.getQuantity()));
            }
        }
        // HashMap iteration order is unspecified, so the WalletItems need not follow basket order.
        List<WalletItem> mappedItems = new ArrayList<>(quantities.size());
        for (Map.Entry<String, Integer> entry : quantities.entrySet()) {
            mappedItems.add(new WalletItem(entry.getKey(), entry.getValue().intValue()));
        }
        List<WalletItem> walletItems = new ArrayList<>();
        for (WalletItem walletItem : mappedItems) {
            walletItems.add(walletItem);
        }
        // mask 80 keeps the defaults of the fifth and seventh fields
        return new PlaceOrderOdBody(userID, torrolixToken, reference, walletItems, 0, order, null, language, 80, null);
    }

    /**
     * Each boolean list is converted to integers under the same key, so {2: [true, false]} becomes
     * {2: [1, 0]} before encoding. LinkedHashMap keeps the input map's iteration order.
     */
    public static final String getSubscriptionTicketsText(Map<Integer, ? extends List<Boolean>> subscriptionTickets) {
        Map<Integer, List<Integer>> encoded = new LinkedHashMap<>(MapsKt.mapCapacity(subscriptionTickets.size()));
        for (Map.Entry<Integer, ? extends List<Boolean>> entry : subscriptionTickets.entrySet()) {
            List<Boolean> value = entry.getValue();
            List<Integer> flags = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(value, 10));
            // each boolean is written as 1 or 0
            for (Boolean flag : value) {
                // A null element throws NullPointerException when it is unboxed.
                flags.add(flag.booleanValue() ? 1 : 0);
            }
            encoded.put(entry.getKey(), flags);
        }
        return TextUtilsKt.toJson2(encoded);
    }
}
