/*
 * Converts between stored BasketEntity rows and the BasketItem model in both directions, copying
 * id, quantity and shop item field by field.
 */
package app.basket;

import fr.torrolix.ticket.common.model.payment.BasketItem;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class BasketEntityMapper {

    public static final BasketEntityMapper INSTANCE = new BasketEntityMapper();

    public final BasketEntity toEntity(BasketItem item) {
        Intrinsics.checkParameterIsNotNull(item, "item");
        BasketEntity entity = new BasketEntity();
        entity.setQuantity(item.getQuantity());
        entity.setShopItem(item.getShopItem());
        // The id setter rejects null, so an item without an id fails here.
        entity.setShopItemUniqueId(item.getShopItemUniqueId());
        return entity;
    }

    public final BasketItem toBasketItem(BasketEntity entity) {
        Intrinsics.checkParameterIsNotNull(entity, "entity");
        return new BasketItem(entity.getShopItemUniqueId(), entity.getQuantity(), entity.getShopItem());
    }

    public final List<BasketItem> toBasketItems(List<BasketEntity> entities) {
        Intrinsics.checkParameterIsNotNull(entities, "entities");
        // The list is presized from the input size when it is known. The output keeps input order
        // with one item per entity, and an entity whose id was never set throws from its getter.
        ArrayList<BasketItem> result = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(entities, 10));
        Iterator<BasketEntity> iterator = entities.iterator();
        while (iterator.hasNext()) {
            BasketEntity entity = iterator.next();
            result.add(new BasketItem(entity.getShopItemUniqueId(), entity.getQuantity(), entity.getShopItem()));
        }
        return result;
    }
}
