/*
 * Shows one basket row with a delete control, on top of BasketItemHolder's binding of quantity,
 * name, price and image. bindBasketItem records the row's adapter position before the shared
 * binding runs. bindShopItem then attaches a click handler that passes the recorded position to
 * the remove listener.
 */
package app.basket.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import fr.torrolix.larochesuryon.R;
import fr.torrolix.ticket.common.model.payment.BasketItem;
import fr.torrolix.ticket.common.model.products.ShopItem;

import listeners.BasketRemoveListener;

public class BasketDeleteHolder extends BasketItemHolder {

    public BasketRemoveListener removeListener;

    public ImageView deleteButton;

    /**
     * Adapter position of the bound row; it stays -1 until bindBasketItem runs, so the delete
     * handler ignores clicks on a row that was never bound.
     */
    public int selectedPosition = -1;

    public BasketDeleteHolder(View itemView, BasketRemoveListener removeListener) {
        super(itemView);
        deleteButton = itemView.findViewById(R.id.view_holder_panier_delete);
        this.removeListener = removeListener;
    }

    @Override
    public void bindBasketItem(BasketItem basketItem, String total, int position, int lastPosition) {
        getTotalUpLayout().setVisibility(View.GONE);
        getTotalDownLayout().setVisibility(View.GONE);
        // The click handler reads this field when tapped, so a recycled holder reports the
        // position it shows now rather than the one it had when first bound.
        this.selectedPosition = position;
        bindItemDetails(basketItem, total, position, lastPosition);
    }

    @Override
    public void showTotal(String totalText, int position) {
        RelativeLayout totalLayout;
        TextView totalTextView;
        // Same choice as the base class: position 0 uses the upper total area, and any later
        // position uses the lower one.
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

        if (deleteButton != null) {
            deleteButton.setOnClickListener(v -> {
                if (selectedPosition >= 0 && removeListener != null) {
                    if (removeListener != null) {
                        removeListener.onRemoveItem(selectedPosition);
                    }
                }
            });
        }
    }
}
