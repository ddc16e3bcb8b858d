/*
 * Binds one basket entry into a ticket row and handles its actions: delete, changing the quantity
 * through a picker dialog, opening the shop item, and adding a trip. bindTicket fills quantity,
 * name, unit price, VAT rate, line subtotal and image, and stores the adapter position; when
 * showTotal is set it also shows the basket total and the add-trip button. The click handlers read
 * the stored position when tapped and report through TicketActionListener. A tap on the shop item
 * link goes to the DetailsTicketFragment item listener, and the quantity picker's upper bound
 * comes from computeMaxQuantity.
 */
package app.basket.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import fr.torrolix.larochesuryon.R;
import fr.torrolix.ticket.common.model.payment.BasketItem;
import fr.torrolix.ticket.common.model.products.Product;
import fr.torrolix.ticket.common.model.products.ProductType;
import fr.torrolix.ticket.common.model.products.Products;
import fr.torrolix.ticket.common.model.products.ShopItem;

import listeners.TicketActionListener;
import logging.Logger;
import app.session.AppConfig;
import app.session.StringUtils;
import app.ui.details.DetailsTicketFragment;

import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.List;

public final class TicketHolder extends RecyclerView.ViewHolder {

    public TextView nameText;
    public TextView priceText;
    public TextView quantityText;
    public ImageView deleteButton;
    public ImageView cartButton;

    public TextView basketPriceText;
    public TextView tvaText;
    public TextView basketQuantityText;
    public TextView subpriceText;
    public TextView totalText;
    public View totalLayout;
    public TextView seeShopText;

    /**
     * Adapter position of the bound row, -1 until bindTicket runs; deletions and quantity changes
     * are reported only for a non-negative value.
     */
    public int position;

    public final TicketActionListener ticketListener;
    public final List<ProductType> productTypes;
    public final DetailsTicketFragment.ItemSelectListener actionListener;

    public TicketHolder(View itemView, List<ProductType> productTypes, TicketActionListener ticketListener, DetailsTicketFragment.ItemSelectListener actionListener) {
        super(itemView);

        this.actionListener = actionListener;
        this.position = -1;

        nameText = itemView.findViewById(R.id.tv_ticket_name);
        priceText = itemView.findViewById(R.id.tv_ticket_price);
        quantityText = itemView.findViewById(R.id.btn_number);
        deleteButton = itemView.findViewById(R.id.iv_ticket_delete);
        cartButton = itemView.findViewById(R.id.iv_ticket_cart);

        basketPriceText = itemView.findViewById(R.id.tv_price_basket_item);
        tvaText = itemView.findViewById(R.id.tv_tva_basket_item);
        basketQuantityText = itemView.findViewById(R.id.tv_quantity_basket_item);
        subpriceText = itemView.findViewById(R.id.tv_subprice_basket_item);
        totalText = itemView.findViewById(R.id.tv_total_basket_item);
        totalLayout = itemView.findViewById(R.id.view_holder_basket_total_layout);
        seeShopText = itemView.findViewById(R.id.tv_see_shop_item);

        this.ticketListener = ticketListener;
        this.productTypes = productTypes;

        if (deleteButton != null) {
            deleteButton.setOnClickListener(v -> {
                if (position >= 0 && ticketListener != null) {
                    ticketListener.onItemRemoved(position);
                }
            });
        }
    }

    public final void bindTicket(BasketItem basketItem, String allTotalText, boolean showTotal, int position) {
        // The total area is hidden first because holders are recycled; it becomes visible again
        // only when showTotal is true for this row.
        if (totalLayout != null) {
            totalLayout.setVisibility(View.GONE);
        }
        this.position = position;

        if (basketItem != null) {
            if (quantityText != null) {
                // The quantity appears both on the picker button and in the basket summary;
                // onQuantityClick later reads the current value back from the picker button's
                // text.
                quantityText.setText(String.valueOf(basketItem.getQuantity()));
            }
            if (basketQuantityText != null) {
                basketQuantityText.setText(String.valueOf(basketItem.getQuantity()));
            }
            ShopItem shopItem = null;
            // If reading the shop item throws, the error is printed and every step that needs the
            // item is skipped, leaving only the quantity bound.
            try {
                shopItem = basketItem.getShopItem();
                final ShopItem selectedItem = shopItem;
                if (seeShopText != null) {
                    seeShopText.setOnClickListener(v -> onTripClick(selectedItem));
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            if (shopItem != null) {
                TextView txtTripLabel = itemView.findViewById(R.id.tv_ticket_trip_stops);
                if (AppConfig.isTripFilterEnabled()) {
                    txtTripLabel.setVisibility(View.VISIBLE);
                    txtTripLabel.setText(shopItem.getTripLabel());
                } else {
                    txtTripLabel.setVisibility(View.GONE);
                }

                if (nameText != null) {
                    nameText.setText(shopItem.getShopItemName() != null ? shopItem.getShopItemName() : "");
                }
                if (priceText != null) {
                    priceText.setText(shopItem.getPrice() != null ? StringUtils.formatCurrencyString(shopItem.getPrice()) : "");
                }
                if (basketPriceText != null) {
                    basketPriceText.setText(shopItem.getPrice() != null ? StringUtils.formatCurrencyString(shopItem.getPrice()) : "");
                }

                final View tvaLayout = itemView.findViewById(R.id.group_tva);
                // The VAT group uses INVISIBLE rather than GONE, so it keeps its space in the
                // layout whether or not a rate is shown.
                if (shopItem.getShopItemVAT() == null) {
                    tvaLayout.setVisibility(View.INVISIBLE);
                } else {
                    try {
                        Float vatValue = Float.valueOf(shopItem.getShopItemVAT());
                        // Only a positive rate is shown, and the value is divided by 100 before
                        // formatPercent, so a VAT string of "20" becomes 0.2.
                        if (vatValue != null ? vatValue > 0.0 : false) {
                            tvaLayout.setVisibility(View.VISIBLE);
                            try {
                                if (tvaText != null) {
                                    tvaText.setText(StringUtils.formatPercent(Float.valueOf(shopItem.getShopItemVAT().trim()) / 100));
                                }
                            } catch (Exception ex) {
                                Logger.error(ex);
                                if (tvaText != null) {
                                    tvaText.setText(null);
                                }
                            }
                        } else {
                            tvaLayout.setVisibility(View.INVISIBLE);
                        }
                    } catch (Exception ex) {
                        // A VAT string that cannot be parsed as a number is logged, recorded in
                        // Crashlytics and hides the VAT group instead of stopping the bind.
                        Logger.error(ex);
                        FirebaseCrashlytics.getInstance().recordException(ex);
                        tvaLayout.setVisibility(View.INVISIBLE);
                    }
                }

                if (shopItem.getPrice() != null) {
                    float price = Float.parseFloat(shopItem.getPrice());
                    // The line subtotal is unit price times quantity; for example, a price of
                    // "2.50" and a quantity of 3 give 7.5, which is then formatted with
                    // formatCurrency.
                    float total = price * basketItem.getQuantity();
                    DecimalFormat df = new DecimalFormat();
                    df.setMaximumFractionDigits(2);
                    if (subpriceText != null) {
                        subpriceText.setText(StringUtils.formatCurrency(total));
                    }
                }
                if (shopItem.getShopItemImage() != null && cartButton != null) {
                    Glide.with(itemView.getContext())
                            .load(shopItem.getShopItemImage())
                            .into(cartButton);
                }
                final ShopItem clickedItem = shopItem;
                if (quantityText != null) {
                    // The listener captures the item bound here, so computeMaxQuantity works on
                    // this row's item; a later bind replaces the listener.
                    quantityText.setOnClickListener(v -> onQuantityClick(clickedItem));
                }
            }
            // Only the row the caller flags shows the basket total, formatted from its string
            // form, along with the add-trip button when the trip filter is enabled.
            if (showTotal) {
                if (totalLayout != null) {
                    totalLayout.setVisibility(View.VISIBLE);
                }
                if (allTotalText != null) {
                    if (totalText != null) {
                        totalText.setText(StringUtils.formatCurrencyString(allTotalText));
                    }
                }
                View btnAddTrip = itemView.findViewById(R.id.btn_add_trip);
                if (AppConfig.isTripFilterEnabled()) {
                    btnAddTrip.setVisibility(View.VISIBLE);
                    btnAddTrip.setOnClickListener(v -> onAddTripClick());
                } else {
                    btnAddTrip.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Asks the ticket listener to start adding a trip; it can only be reached from the total row
     * while the trip filter is enabled.
     */
    private void onAddTripClick() {
        ticketListener.onAddTrip();
    }

    private void onQuantityClick(ShopItem shopItem) {
        Context context = null;
        try {
            context = itemView.getContext();
        } catch (Exception ex) {
            // ignore
        }
        // Without a context no dialog can be built, so the tap is ignored.
        if (context != null) {
            int maxQuantity = computeMaxQuantity(shopItem);
            int currentQuantity = Integer.parseInt(String.valueOf(quantityText != null ? quantityText.getText() : null));
            int padding = context.getResources().getDimensionPixelOffset(R.dimen.dim_margin_default);
            // The bound is raised to the current quantity so the picker can still show a basket
            // quantity above the current allowance; for example, a max of 2 with 4 in the basket
            // gives a range of 1 to 4.
            if (currentQuantity > maxQuantity) {
                maxQuantity = currentQuantity;
            }
            final NumberPicker number = new NumberPicker(context);
            number.setMaxValue(maxQuantity);
            number.setMinValue(1);
            // Blocking descendant focus keeps the picker's text field from taking focus and
            // opening the keyboard, so values are chosen by scrolling.
            number.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

            FrameLayout layout = new FrameLayout(context);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMarginStart(padding);
            params.setMarginEnd(padding);
            number.setValue(currentQuantity);
            number.setLayoutParams(params);
            layout.addView(number);
            Dialog numberPickerDialog = new AlertDialog.Builder(context)
                    .setView(layout)
                    .setPositiveButton(R.string.common_button_ok, (dialog, value) -> {
                        // On OK the new value is shown on the picker button at once and then
                        // reported with the row position; Cancel leaves both the text and the
                        // basket unchanged.
                        int newQuantity = number.getValue();
                        if (quantityText != null) {
                            String format = String.format(String.valueOf(newQuantity), Arrays.copyOf(new Object[0], 0));
                            quantityText.setText(format);
                        }
                        if (position >= 0 && ticketListener != null) {
                            ticketListener.onQuantityChanged(position, newQuantity);
                        }
                    })
                    .setNegativeButton(R.string.common_button_cancel, (dialog, which) -> { })
                    .create();
            numberPickerDialog.show();
        }
    }

    // Upper bound for the quantity picker, limited by each product's remaining allowance.
    public final int computeMaxQuantity(ShopItem shopItem) {
        // Starts from the item's per-purchase maximum, or 9 when none is set, and lowers it to the
        // minimum across all products.
        int maxBuyAtOnce = shopItem.getMaxBuyAtOnce() == null ? 9 : shopItem.getMaxBuyAtOnce().intValue();
        if (shopItem.getProducts() != null) {
            for (Products product : shopItem.getProducts()) {
                Integer maxOwned;
                Product p = product.getProduct();
                if (p == null) {
                    maxOwned = null;
                } else {
                    maxOwned = p.getMaxOwned();
                }
                Product p2 = product.getProduct();
                int qtyOwned = p2 == null || p2.getQtyOwned() == null ? 0 : p2.getQtyOwned().intValue();
                Integer qty = product.getShopQuantity();
                int shopQuantity = qty == null ? 0 : qty.intValue();
                // A product with a known maxOwned and a positive shop quantity allows (maxOwned -
                // qtyOwned) / shopQuantity units using integer division, clamped at 0; for
                // example, maxOwned 10, qtyOwned 3 and shopQuantity 2 give 3. Any other product
                // caps the result at 9.
                if (maxOwned != null && shopQuantity > 0) {
                    int maxForProduct = (int) Math.floor((maxOwned.intValue() - qtyOwned) / shopQuantity);
                    if (maxForProduct < 0) {
                        maxForProduct = 0;
                    }
                    maxBuyAtOnce = Math.min(maxBuyAtOnce, maxForProduct);
                } else {
                    maxBuyAtOnce = Math.min(maxBuyAtOnce, 9);
                }
            }
        }
        // The result can be 0 once an owned limit is reached; onQuantityClick then raises the
        // picker's bound to the current quantity.
        return maxBuyAtOnce;
    }

    private void onTripClick(ShopItem shopItem) {
        // Opening the item is skipped when no item-select listener was given.
        if (actionListener != null) {
            actionListener.onItemSelected(shopItem);
        }
    }
}
