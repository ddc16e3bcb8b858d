/*
 * Basket adapter for the third payment step, with BasketDeleteHolder rows from the step-three
 * layout. Item storage and the total are inherited from BasketAdapter.
 */
package shop.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import app.basket.ui.BasketDeleteHolder;

import fr.torrolix.larochesuryon.R;
import fr.torrolix.ticket.common.model.payment.BasketItem;

import java.util.List;
import java.util.Objects;

import listeners.BasketRemoveListener;

public final class PaymentStep3Adapter extends BasketAdapter<BasketDeleteHolder> {

    private final BasketRemoveListener listener;

    public PaymentStep3Adapter(List<BasketItem> items, Context context, BasketRemoveListener listener) {

        super(items, context);

        // A null context throws NullPointerException here.
        Objects.requireNonNull(context);

        setItems(items);
        setContext(context);

        this.listener = listener;

        recalculateTotal();
    }

    @Override
    public BasketDeleteHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every holder shares the single remove listener given to the constructor.
        return new BasketDeleteHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.view_holder_payment_step3, parent, false),
                listener
        );
    }


}
