/*
 * Abstract RecyclerView adapter over basket items that keeps one formatted basket total and hands
 * it to every row. The total is the sum of AppUtils.computeItemPrice over the items, formatted
 * with AppUtils.formatPrice. The constructor and updateItems rebuild it, while setItems only swaps
 * the list. Subclasses supply the holder type and onCreateViewHolder.
 */
package shop.adapters;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import app.basket.ui.BasketItemHolder;
import app.session.AppUtils;

import fr.torrolix.ticket.common.model.payment.BasketItem;

import java.util.List;

abstract public class BasketAdapter<H extends BasketItemHolder> extends RecyclerView.Adapter<H> {

    protected List<BasketItem> items;

    private String totalPrice;

    public BasketAdapter(List<BasketItem> items, Context context) {

        super();

        this.items = items;
        // Computed here so the first bind already has a total; with a null list totalPrice stays
        // null.
        recalculateTotal();
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public void onBindViewHolder(H holder, int position) {

        if(holder != null) {

            BasketItem basketItem = items.get(position);

            // The last argument is the index of the final row (3 items give 2), so a holder can
            // tell whether it is last by comparing it with its position.
            holder.bindBasketItem(basketItem, totalPrice, position, getItemCount() - 1);
        }
    }

    /**
     * Swaps the list without recomputing the total or notifying the view, so callers pair it with
     * recalculateTotal or use updateItems instead.
     */
    public final void setItems(List<BasketItem> items) { this.items = items; }

    public final void updateItems(List<BasketItem> items) {
        this.items = items;
        recalculateTotal();
        notifyDataSetChanged();
    }

    protected final void recalculateTotal() {

        // On a null list the previous totalPrice is kept.
        if(items != null) {
            float total = 0f;

            for (BasketItem item : items)
                total += AppUtils.computeItemPrice(item);

            totalPrice = AppUtils.formatPrice(total);
        }
    }

    //контекст не сохраняется
    protected void setContext(Context context) { ; }

}
