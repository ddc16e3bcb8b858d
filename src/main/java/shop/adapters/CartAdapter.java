/*
 * Shows cart items in TicketHolder rows, along with a total built from each item's ShopItem price
 * string times its quantity. Every holder receives the item, the formatted total, a flag marking
 * the last row, and its position. Product types and both listeners are passed to each holder when
 * it is created. setBasketItems swaps the list, recomputes the total and redraws every row.
 */
package shop.adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.basket.ui.TicketHolder;
import app.session.AppUtils;
import app.ui.details.DetailsTicketFragment.ItemSelectListener;

import fr.torrolix.larochesuryon.R;
import fr.torrolix.ticket.common.model.payment.BasketItem;
import fr.torrolix.ticket.common.model.products.ProductType;
import fr.torrolix.ticket.common.model.products.ShopItem;

import java.util.List;

import listeners.TicketActionListener;

public final class CartAdapter extends RecyclerView.Adapter<TicketHolder> {

    //<editor-fold desc="Fields">
    private final List<ProductType> productTypes;
    private List<BasketItem> basketItems;

    private String totalPrice;

    private final TicketActionListener listener;
    private final ItemSelectListener shopItemNumberListener;
    //</editor-fold>

    public CartAdapter(List<BasketItem> basketItems, List<ProductType> productTypes, TicketActionListener listener,
                       ItemSelectListener shopItemNumberListener) {

        super();

        this.basketItems = basketItems;
        this.productTypes = productTypes;
        this.listener = listener;
        this.shopItemNumberListener = shopItemNumberListener;

        // Done in the constructor so the first bind already shows a total.
        recalculateTotal();
    }

    @Override
    public int getItemCount() {
        return basketItems != null ? basketItems.size() : 0;
    }

    @Override
    public void onBindViewHolder(TicketHolder holder, int position) {

        BasketItem basketItem = basketItems.get(position);

        // Only the final position gets true for the last-row flag: with 4 items, only position 3.
        holder.bindTicket(basketItem, totalPrice, (position == getItemCount() - 1), position);
    }

    @Override
    public TicketHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new TicketHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.view_holder_cart, parent, false),
                productTypes, listener, shopItemNumberListener
        );
    }

    public final void setBasketItems(List<BasketItem> basketItems) {

        this.basketItems = basketItems;

        recalculateTotal();
        // Runs after the total is rebuilt, so every rebound row shows the new value.
        notifyDataSetChanged();
    }

    private void recalculateTotal() {

        // With a null list, totalPrice keeps its previous value, which is null if it was never
        // set.
        if(basketItems != null) {
            float total = 0F;

            for (BasketItem item : basketItems) {

                //итоговая стоимость билета с учетом количества
                int qty = item.getQuantity();
                ShopItem shopItem = item.getShopItem();

                // Items with no shop item or no price add nothing. A price "12.5" with quantity 2
                // adds 25.0. A price string that is not a float makes Float.parseFloat throw
                // NumberFormatException out of this method.
                if(shopItem != null && shopItem.getPrice() != null)
                    total += Float.parseFloat(shopItem.getPrice()) * qty;
            }

            totalPrice = AppUtils.formatPrice(total);
        }

    }

}
