/*
 * Lists the input fields of one shop item. Each Field is bound into a CartFieldHolder together
 * with the shop item, its position and whether it is the last field. The field list is read from
 * the shop item once, in the constructor, and every holder shares the same value listener.
 */
package shop.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.basket.ui.CartFieldHolder;

import fr.torrolix.larochesuryon.R;
import fr.torrolix.ticket.common.model.products.Field;
import fr.torrolix.ticket.common.model.products.ShopItem;

import java.util.List;

import listeners.ShopItemFieldValueListener;

import logging.Logger;

public final class ShopItemFieldAdapter extends RecyclerView.Adapter<CartFieldHolder> {

    //<editor-fold desc="Fields">
    private List<Field> fields;
    private ShopItemFieldValueListener listener;
    private ShopItem shopItem;
    //</editor-fold>

    public ShopItemFieldAdapter(Context context, ShopItem shopItem, ShopItemFieldValueListener listener) {

        super();

        this.shopItem = shopItem;
        // shopItem must be non-null, otherwise this throws NullPointerException. A null field list
        // yields zero rows.
        this.fields = shopItem.getFields();

        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return fields != null ? fields.size() : 0;
    }

    @Override
    public void onBindViewHolder(CartFieldHolder holder, int position) {

        // A missing list or an out-of-range position is logged and the bind is skipped instead of
        // throwing.
        if(fields == null || fields.size() <= position) {
            Logger.logError("Should not have empty data in ShopItemFieldsAdapter::onBindViewHolder");
            return;
        }

        int positionFromEnd = getItemCount() - 1;
        // With 3 fields, only position 2 is treated as the last view.
        boolean isLastView = (position == positionFromEnd);

        holder.bind(shopItem, fields.get(position), position, isLastView);
    }

    @Override
    public CartFieldHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        CartFieldHolder holder = new CartFieldHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_holder_payment_step1_shopitem_fields, parent, false), listener);

        return holder;
    }

    public static final class Marker {
    }
}
