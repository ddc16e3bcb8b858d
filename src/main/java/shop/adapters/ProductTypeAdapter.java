/*
 * Shows product types as collapsible sections. Each row has a title, a nested vertical list of
 * that type's shop items backed by a ShopTicketsAdapter, and a header that toggles that list. The
 * first bind of a holder sets its title, nested adapter and expanded state, and only position 0
 * starts expanded. Later binds of the same holder just refresh the nested adapter. Because
 * getItemViewType returns the position, a holder is only reused for the position it was first set
 * up for, which keeps the bound flag valid.
 */
package shop.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import animations.ExpandAnimations;

import app.ui.details.DetailsTicketFragment.ItemSelectListener;
import app.util3.AppUtilsKt;
import app.util3.ViewAnimationsKt;

import fr.torrolix.larochesuryon.R;
import fr.torrolix.ticket.common.model.products.ProductType;

import java.util.List;

import listeners.ShopActionListener;

import logging.Logger;

public final class ProductTypeAdapter extends RecyclerView.Adapter<ProductTypeAdapter.ProductTypeViewHolder> {

    private final List<ProductType> productTypes;
    private final ShopActionListener itemNumberListener;
    private final ItemSelectListener listener;

    public ProductTypeAdapter(List<ProductType> productTypes, ShopActionListener shopItemNumberListener, ItemSelectListener listener) {

        super();

        this.productTypes = productTypes;
        this.itemNumberListener = shopItemNumberListener;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // The list given to the constructor must be non-null, because it is read here without a
        // check.
        return productTypes.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ProductTypeViewHolder holder, int position) {

        // The bound flag prevents repeated setup, so the nested adapter and the expanded state
        // chosen on first bind survive later binds.
        if(!holder.isBound()) {

            ProductType productType = productTypes.get(position);

            holder.getTitleView().setText(productType.getProductTypeName());

            // Both listeners are handed to the nested adapter, which gives them to each shop item
            // row.
            ShopTicketsAdapter adapter = new ShopTicketsAdapter(productType.getShopItems(), itemNumberListener, listener);
            holder.getItemsView().setAdapter(adapter);

            //первый продукт развернут, остальные свернуты
            if(position == 0) {
                holder.setExpanded(true);
                ExpandAnimations.expand(holder.getItemsView());
            }
            else {
                holder.setExpanded(false);
                ExpandAnimations.collapse(holder.getItemsView());
            }

            holder.setBound(true);
        }
        else {

            // Refreshes the nested list on rebind. Any exception is logged instead of propagating
            // out of the bind.
            try {
                RecyclerView.Adapter<?> adapter = holder.getItemsView().getAdapter();
                if(adapter != null) adapter.notifyDataSetChanged();
            }
            catch (Exception e) {
                Logger.logException(e);
            }
        }
    }

    @NonNull
    @Override
    public ProductTypeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_holder_product_type, parent, false);

        return new ProductTypeViewHolder(view);
    }

    /**
     * Each position is its own view type, so 10 product types make 10 view types and no holder
     * moves between positions.
     */
    @Override
    public int getItemViewType(int position) {
        //чтобы ячейки пересоздавались
        return position;
    }

    public static final class ProductTypeViewHolder extends RecyclerView.ViewHolder {

        /**
         * expanded holds the section's current state; bound records that first-time setup in
         * onBindViewHolder is done.
         */
        private boolean expanded;
        private boolean bound;

        private TextView titleView;
        private RecyclerView itemsView;
        private ImageView arrowView;

        @NonNull
        private Group headerGroup;

        public ProductTypeViewHolder(@NonNull View view) {
            super(view);

            titleView = view.findViewById(R.id.txt_product_type_label);
            itemsView = view.findViewById(R.id.rv_shop_items);
            arrowView = view.findViewById(R.id.img_category_arrow);
            headerGroup = view.findViewById(R.id.group_header);

            // The nested list is vertical and is set up once, when the holder is created.
            itemsView.setLayoutManager(new LinearLayoutManager(view.getContext(), RecyclerView.VERTICAL, false));

            // Tapping the header group flips expanded, which updates the arrow and its spoken
            // description, and toggles the nested list's fade.
            AppUtilsKt.setGroupClickListener(headerGroup, (v) -> {

                //сворачиваем или разворачиваем категорию
                setExpanded(!expanded);
                //анимация появления подкатегорий
                ViewAnimationsKt.toggleFade(itemsView);
            });
        }

        public TextView getTitleView() {
            return titleView;
        }

        public RecyclerView getItemsView() {
            return itemsView;
        }

        public boolean isBound() {
            return bound;
        }

        public void setBound(boolean bound) {
            this.bound = bound;
        }

        /**
         * Changes only the arrow. Expanded gives rotation 0 and the close-category description;
         * collapsed gives 180 and the deploy-category description. Callers handle the nested
         * list's visibility.
         */
        public void setExpanded(boolean expanded) {

            this.expanded = expanded;

            if (this.expanded) {
                arrowView.setContentDescription(AppUtilsKt.getAppResources().getString(R.string.voiceover_close_category));
                arrowView.setRotation(0);
            } else {
                arrowView.setContentDescription(AppUtilsKt.getAppResources().getString(R.string.voiceover_deploy_category));
                arrowView.setRotation(180);
            }
        }

    }
}
