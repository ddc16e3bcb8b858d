/*
 * Shows a basket row whose shop item may carry extra fields, on top of BasketItemHolder's standard
 * binding. The constructor wires the delete button once, and bindBasketItem records the row
 * position that button reports. bindShopItem fills a nested vertical list with the item's fields
 * and passes value changes to the supplied field-value listener, or hides that list when there are
 * no fields.
 */
package app.basket.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import fr.torrolix.larochesuryon.R;
import fr.torrolix.ticket.common.model.payment.BasketItem;
import fr.torrolix.ticket.common.model.products.ShopItem;

import shop.adapters.ShopItemFieldAdapter;
import listeners.BasketRemoveListener;
import listeners.ShopItemFieldValueListener;

public class ShopItemFieldsHolder extends BasketItemHolder {

    public final BasketRemoveListener removeListener;
    /**
     * Passed to each ShopItemFieldAdapter built in bindShopItem, so field edits from every bound
     * item reach this one listener.
     */
    public final ShopItemFieldValueListener fieldValueListener;

    public ImageView deleteButton;
    public RelativeLayout middleContainer;
    public RecyclerView fieldsRecyclerView;

    public ShopItemFieldAdapter fieldAdapter;

    /**
     * Starts at -1 in the constructor, so the delete button does nothing until a row has been
     * bound.
     */
    public int selectedPosition;

    public ShopItemFieldsHolder(View itemView, BasketRemoveListener removeListener, ShopItemFieldValueListener shopItemFieldValueSetListener) {
        super(itemView);

        this.removeListener = removeListener;
        this.fieldValueListener = shopItemFieldValueSetListener;
        this.selectedPosition = -1;

        deleteButton = itemView.findViewById(R.id.view_holder_panier_delete);
        middleContainer = itemView.findViewById(R.id.view_holder_middle_container);
        fieldsRecyclerView = itemView.findViewById(R.id.view_holder_middle_container_recyclerview);

        if (deleteButton != null) {
            // The handler reads selectedPosition at click time, so wiring it once here still
            // reports whichever row the recycled holder currently shows.
            deleteButton.setOnClickListener(v -> {
                if (selectedPosition >= 0 && removeListener != null) {
                    removeListener.onRemoveItem(selectedPosition);
                }
            });
        }
    }

    @Override
    public void bindBasketItem(BasketItem basketItem, String total, int position, int lastPosition) {
        getTotalUpLayout().setVisibility(View.GONE);
        getTotalDownLayout().setVisibility(View.GONE);
        this.selectedPosition = position;
        bindItemDetails(basketItem, total, position, lastPosition);
    }

    @Override
    public void showTotal(String totalText, int position) {
        RelativeLayout totalLayout;
        TextView totalTextView;
        // Position 0 shows the total above the row and any later position shows it below, matching
        // the base class.
        if (position == 0) {
            totalLayout = getTotalUpLayout();
            totalTextView = getTotalUpText();
        } else {
            totalLayout = getTotalDownLayout();
            totalTextView = getTotalDownText();
        }
        totalLayout.setVisibility(View.VISIBLE);
        if (totalText != null) {
            totalTextView.setText(totalText);
        }
    }

    @Override
    public void bindShopItem(ShopItem shopItem) {
        super.bindShopItem(shopItem);

        // A fresh adapter is built on every bind, so the nested list always reflects the current
        // item's fields; a null or empty field list hides the middle container instead.
        if (shopItem.getFields() != null && !shopItem.getFields().isEmpty()) {
            fieldAdapter = new ShopItemFieldAdapter(itemView.getContext(), shopItem, fieldValueListener);
            if (fieldsRecyclerView != null) {
                fieldsRecyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.VERTICAL, false));
            }
            if (fieldsRecyclerView != null) {
                fieldsRecyclerView.setAdapter(fieldAdapter);
            }
            if (middleContainer != null) {
                middleContainer.setVisibility(View.VISIBLE);
            }
        } else {
            if (middleContainer != null) {
                middleContainer.setVisibility(View.GONE);
            }
        }
    }
}
