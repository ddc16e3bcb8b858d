/*
 * Basket adapter for the first payment step. Each row is a ShopItemFieldsHolder inflated from the
 * step-one layout and given a remove listener and a field-value listener. Item storage and the
 * total come from BasketAdapter.
 */
package shop.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import app.basket.ui.ShopItemFieldsHolder;

import fr.torrolix.larochesuryon.R;
import fr.torrolix.ticket.common.model.payment.BasketItem;

import java.util.List;
import java.util.Objects;

import listeners.BasketRemoveListener;
import listeners.ShopItemFieldValueListener;

public final class PaymentStep1Adapter extends BasketAdapter<ShopItemFieldsHolder> {

    private final BasketRemoveListener listener;
    private final ShopItemFieldValueListener shopItemFieldValueSetListener;

    public PaymentStep1Adapter(List<BasketItem> items, Context context, BasketRemoveListener listener,
                               ShopItemFieldValueListener shopItemFieldValueSetListener) {

        super(items, context);

        // A null context throws NullPointerException here, after the base constructor has already
        // run.
        Objects.requireNonNull(context);

        // Stores the same list the base constructor already holds; the recalculation below
        // rebuilds the total from it.
        setItems(items);
        setContext(context);

        this.listener = listener;
        this.shopItemFieldValueSetListener = shopItemFieldValueSetListener;

        recalculateTotal();
    }


    @Override
    public ShopItemFieldsHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ShopItemFieldsHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.view_holder_payment_step1, parent, false),
                listener, shopItemFieldValueSetListener
        );
    }
}
