/*
 * Binds the shop row of a ticket list: the list calls it as a three-argument function with the
 * view holder, position and item, and it sets the row's shop button to open the network options in
 * the wallet screen. The network and fragment are captured at construction; the item passed in is
 * only null-checked.
 */
package ui;

import android.view.View;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import kotlin.Unit;

import fr.torrolix.ticket.common.model.NetworkItem;

import kotlin.jvm.functions.Function3;

import recycler.BindingViewHolder;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.tickets.ui.WalletFragment;

import app.resources.ViewIds;

public final class ShopButtonBinder extends Lambda implements Function3 {
    public final Fragment $fragment;
    public final NetworkItem $network;

    public ShopButtonBinder(Fragment fragment, NetworkItem networkItem) {
        super(3);
        this.$fragment = fragment;
        this.$network = networkItem;
    }

    @Override
    public Object invoke(Object holder, Object position, Object item) {
        bind((BindingViewHolder) holder, ((Number) position).intValue(), (NetworkItem) item);
        return Unit.INSTANCE;
    }

    public final void bind(BindingViewHolder bindingViewHolder, int position, NetworkItem networkItem) {
        Intrinsics.checkNotNullParameter(bindingViewHolder, "$receiver");
        Intrinsics.checkNotNullParameter(networkItem, "<anonymous parameter 1>");
        View view = bindingViewHolder.view;
        Intrinsics.checkNotNullExpressionValue(view, "itemView");
        ((Button) view.findViewById(ViewIds.btn_shop)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                Fragment fragment = ShopButtonBinder.this.$fragment;
                // Only a WalletFragment reacts; with any other fragment a click does nothing. The
                // options shown are for the captured network, not the bound item.
                if (fragment instanceof WalletFragment) {
                    ((WalletFragment) fragment).showNetworkOptions($network);
                }
            }
        });
    }
}
