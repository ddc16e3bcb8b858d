/*
 * Binds one basket entry into a RecyclerView row: quantity, shop item name, formatted price,
 * optional trip label and image, and the basket total on the last row only. bindBasketItem first
 * hides both total areas, then bindItemDetails fills the row and calls bindShopItem and showTotal.
 * Subclasses override those two to add delete buttons or field lists. Views may be missing from a
 * given layout, so most of them are null-checked before use.
 */
package app.basket.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import fr.torrolix.larochesuryon.R;
import fr.torrolix.ticket.common.model.payment.BasketItem;
import fr.torrolix.ticket.common.model.products.ShopItem;

import app.session.AppConfig;
import app.session.StringUtils;

public class BasketItemHolder extends RecyclerView.ViewHolder {
    public TextView nameText;
    public TextView priceText;
    public TextView quantityText;
    public ImageView ticketImage;
    public TextView totalUpText;
    public TextView totalDownText;
    public RelativeLayout totalUpLayout;
    public RelativeLayout totalDownLayout;

    public BasketItemHolder(View itemView) {
        super(itemView);
        nameText = itemView.findViewById(R.id.view_holder_panier_name);
        priceText = itemView.findViewById(R.id.view_holder_panier_price);
        quantityText = itemView.findViewById(R.id.view_holder_panier_number_selected);
        ticketImage = itemView.findViewById(R.id.view_holder_panier_image_ticket);
        totalUpText = itemView.findViewById(R.id.view_holder_panier_total_chiffre_up);
        totalUpLayout = itemView.findViewById(R.id.view_holder_panier_relative_total_up);
        totalDownText = itemView.findViewById(R.id.view_holder_panier_total_chiffre_down);
        totalDownLayout = itemView.findViewById(R.id.view_holder_panier_relative_total_down);

        itemView.findViewById(R.id.view_holder_panier_select_number);
        itemView.findViewById(R.id.panier_view_holder_relative);
    }

    /**
     * Both total areas are hidden first because a recycled holder may still show the total from
     * the row it displayed before.
     */
    public void bindBasketItem(BasketItem basketItem, String allTotalText, int position, int lastPosition) {
        if (totalUpLayout != null) {
            totalUpLayout.setVisibility(View.GONE);
        }
        if (totalDownLayout != null) {
            totalDownLayout.setVisibility(View.GONE);
        }
        bindItemDetails(basketItem, allTotalText, position, lastPosition);
    }

    /**
     * These getters are final, so subclasses reach the total views through them but cannot change
     * which views are returned.
     */
    public final RelativeLayout getTotalDownLayout() {
        return totalDownLayout;
    }

    public final RelativeLayout getTotalUpLayout() {
        return totalUpLayout;
    }

    public final TextView getTotalDownText() {
        return totalDownText;
    }

    public final TextView getTotalUpText() {
        return totalUpText;
    }

    /**
     * Picks the upper total area when the row is position 0, as for a one-item basket, and the
     * lower one otherwise; in a four-item basket the total lands on position 3 and uses the lower
     * area. Visibility is only set when the chosen layout exists.
     */
    public void showTotal(String totalText, int position) {
        RelativeLayout totalLayout;
        TextView totalTextView;

        if (position == 0) {
            totalLayout = totalUpLayout;
            totalTextView = totalUpText;
        } else {
            totalLayout = totalDownLayout;
            totalTextView = totalDownText;
        }
        if (totalLayout != null) {
            totalLayout.setVisibility(View.VISIBLE);
        }
        if (totalText != null) {
            totalTextView.setText(totalText);
        }
    }

    public void bindItemDetails(BasketItem basketItem, String allTotalText, int position, int lastPosition) {
        if (basketItem != null) {
            if (quantityText != null) {
                quantityText.setText(String.valueOf(basketItem.getQuantity()));
            }
            ShopItem shopItem = null;
            // If reading the shop item throws, the error is printed and the item is treated as
            // missing, so the quantity stays bound and the total can still be shown.
            try {
                shopItem = basketItem.getShopItem();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            if (shopItem != null) {
                bindShopItem(shopItem);
            }
            // The total is shown only on the last row.
            if (lastPosition == position) {
                showTotal(allTotalText, position);
            }
        }
    }

    public void bindShopItem(ShopItem shopItem) {
        if (nameText != null) {
            // Missing names and prices fall back to an empty string, so a recycled row never keeps
            // the previous item's text.
            nameText.setText(shopItem.getShopItemName() != null ? shopItem.getShopItemName() : "");
        }
        if (priceText != null) {
            priceText.setText(shopItem.getPrice() != null ? StringUtils.formatCurrencyString(shopItem.getPrice()) : "");
        }
        TextView txtTripStops = itemView.findViewById(R.id.txt_trip_stops);
        // The trip label view is shown and filled only while the app's trip filter is enabled, and
        // is hidden otherwise.
        if (AppConfig.isTripFilterEnabled()) {
            txtTripStops.setVisibility(View.VISIBLE);
            txtTripStops.setText(shopItem.getTripLabel());
        } else {
            txtTripStops.setVisibility(View.GONE);
        }
        if (shopItem.getShopItemImage() != null && ticketImage != null) {
            Glide.with(itemView.getContext())
                    .load(shopItem.getShopItemImage())
                    .into(ticketImage);
        }
    }
}
