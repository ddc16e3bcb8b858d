/*
 * Turns a ShopItem into JSON and back.
 */
package app.basket;

import com.google.gson.Gson;

import app.util.LogUtilsKt;
import app.util.TextUtilsKt;

import fr.torrolix.ticket.common.model.products.ShopItem;

public final class ShopItemJsonMapper {

    public final ShopItem parseShopItem(String json) {
        try {
            // A null string yields null without calling Gson. Any parse failure is logged and also
            // yields null, so callers cannot tell the two cases apart.
            ShopItem parsed = json == null ? null : new Gson().fromJson(json, ShopItem.class);
            return parsed;
        } catch (Exception e) {
            LogUtilsKt.logError(e, "TicketApp");
            return null;
        }
    }

    public final String serializeShopItem(ShopItem item) {
        return TextUtilsKt.toJson2(item);
    }
}
