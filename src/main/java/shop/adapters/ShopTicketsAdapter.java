/*
 * Nested list of shop items for one product type, each bound into a ShopItemViewHolder from the
 * shop-tickets layout. Both listeners are passed unchanged into every holder, and a null item list
 * shows no rows.
 */
package shop.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.basket.ui.ShopItemViewHolder;
import app.ui.details.DetailsTicketFragment.ItemSelectListener;

import fr.torrolix.larochesuryon.R;
import fr.torrolix.ticket.common.model.products.ShopItem;

import java.util.List;

import listeners.ShopActionListener;

public final class ShopTicketsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    //<editor-fold desc="Fields">
    private List<ShopItem> shopItems;
    private final ItemSelectListener fieldListener; //TODO Maybe OnClickListener would be enough?
    private final ShopActionListener listener;
    //</editor-fold>

    public ShopTicketsAdapter(List<ShopItem> shopItems, ShopActionListener listener, ItemSelectListener fieldListener) {

        super();

        this.shopItems = shopItems;
        this.listener = listener;
        this.fieldListener = fieldListener;
    }

    @Override
    public int getItemCount() {
        return shopItems == null ? 0 : shopItems.size();
    }

    /**
     * The cast holds because onCreateViewHolder only creates ShopItemViewHolder instances; bind
     * receives just the item at this position.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        ((ShopItemViewHolder) holder).bind(shopItems.get(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_holder_shop_tickets, parent, false);

        return new ShopItemViewHolder(view, listener, fieldListener);
    }
}
