/*
 * Fills one subscription row: the product name goes into one text view, and the shortened date of
 * the first installment goes into the expiry text view.
 */
package ui.subscriptions;

import android.view.View;
import android.widget.TextView;

import app.resources.ViewIds;

import app.util3.DateUtilsKt;

import kotlin.jvm.functions.Function3;

import fr.torrolix.ticket.common.model.payment.Subscription;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.List;

import recycler.BindingViewHolder;

import kotlin.Unit;

/**
 * A three-argument function singleton, passed as the row binder to the list adapter in
 * SubscriptionsFragment.
 */
public final class SubscriptionRowBinder extends Lambda implements Function3 {
    public static final SubscriptionRowBinder INSTANCE = new SubscriptionRowBinder();

    public SubscriptionRowBinder() {
        super(3);
    }

    public final void bindRow(BindingViewHolder holder, Subscription subscription, int i) {
        Intrinsics.checkNotNullParameter(holder, "$this$$receiver");
        Intrinsics.checkNotNullParameter(subscription, "subscription");
        View itemView = holder.getView();
        TextView textView = (TextView) (itemView == null ? null : itemView.findViewById(ViewIds.tv_subscription));
        Subscription.Product product = subscription.getProduct();
        // A missing product sets null text, which empties the field.
        textView.setText(product == null ? null : product.getName());
        View expireItemView = holder.getView();
        TextView textView2 = (TextView) (expireItemView == null ? null : expireItemView.findViewById(ViewIds.tv_subscription_expire));
        Subscription.OriginalOrder originalOrder = subscription.getOriginalOrder();
        // Stays null unless the order, its installment list, the first installment and its date
        // are all present; an empty list or any null link leaves the expiry field blank.
        String str = null;
        // The expiry shown is the date of the first installment of the original order
        if (originalOrder != null) {
            List<Subscription.OriginalOrder.Installment> installments = originalOrder.getInstallments();
            if (installments != null && !installments.isEmpty()) {
                Subscription.OriginalOrder.Installment installment = installments.get(0);
                if (installment != null) {
                    String date = installment.getDate();
                    if (date != null) {
                        str = DateUtilsKt.toShortDate(date);
                    }
                }
            }
        }
        textView2.setText(str);
    }

    @Override
    public Object invoke(Object holder, Object subscription, Object position) {
        // Casts the untyped arguments, unboxes the position, which bindRow does not use, and
        // returns Unit as the function contract expects.
        bindRow((BindingViewHolder) holder, (Subscription) subscription, ((Number) position).intValue());
        return Unit.INSTANCE;
    }
}
