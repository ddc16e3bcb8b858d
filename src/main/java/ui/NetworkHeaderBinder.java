/*
 * Binds a ticket-list header row for one network. It loads the network's image into the row's
 * title image with Glide, shows the network's name underlined, and makes the name open the
 * network's detail in the wallet screen. The list calls it as a three-argument function with the
 * view holder, position and item; invoke unboxes these, calls bind and returns Unit. The network
 * and fragment are captured at construction, so the item passed in is only null-checked, and the
 * captured network is what gets shown.
 */
package ui;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import kotlin.Unit;

import fr.torrolix.ticket.common.model.NetworkItem;

import kotlin.jvm.functions.Function3;

import recycler.BindingViewHolder;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.tickets.ui.WalletFragment;

import app.resources.ViewIds;

public final class NetworkHeaderBinder extends Lambda implements Function3 {
    public final Fragment $fragment;
    public final NetworkItem $network;

    public NetworkHeaderBinder(NetworkItem networkItem, Fragment fragment) {
        super(3);
        this.$network = networkItem;
        this.$fragment = fragment;
    }

    @Override
    public Object invoke(Object holder, Object position, Object item) {
        bind((BindingViewHolder) holder, ((Number) position).intValue(), (NetworkItem) item);
        return Unit.INSTANCE;
    }

    public final void bind(BindingViewHolder bindingViewHolder, int position, NetworkItem networkItem) {
        Intrinsics.checkNotNullParameter(bindingViewHolder, "$receiver");
        Intrinsics.checkNotNullParameter(networkItem, "<anonymous parameter 1>");
        // Glide.with on the view ties the load to the lifecycle of the screen holding that view;
        // into then puts the image into that same view, found again by id.
        RequestBuilder<Drawable> request = Glide.with((ImageView) bindingViewHolder.view.findViewById(ViewIds.im_title_network)).load(this.$network.getImageUrl());
        View view = bindingViewHolder.view;
        Intrinsics.checkNotNullExpressionValue(view, "itemView");
        request.into((ImageView) view.findViewById(ViewIds.im_title_network));
        TextView textView = (TextView) bindingViewHolder.view.findViewById(ViewIds.tv_title_network);
        Intrinsics.checkNotNullExpressionValue(textView, "itemView.tv_title_network");
        textView.setText(this.$network.getName());
        // Paint flags are read from and written back to the same title view, and the underline bit
        // is OR-ed in so the other flags stay set.
        TextView textView2 = (TextView) bindingViewHolder.view.findViewById(ViewIds.tv_title_network);
        Intrinsics.checkNotNullExpressionValue(textView2, "itemView.tv_title_network");
        View view2 = bindingViewHolder.view;
        Intrinsics.checkNotNullExpressionValue(view2, "itemView");
        TextView textView3 = (TextView) view2.findViewById(ViewIds.tv_title_network);
        Intrinsics.checkNotNullExpressionValue(textView3, "itemView.tv_title_network");
        // 8 is the underline paint flag
        textView2.setPaintFlags(textView3.getPaintFlags() | 8);
        bindingViewHolder.view.findViewById(ViewIds.tv_title_network).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                Fragment fragment = NetworkHeaderBinder.this.$fragment;
                // Clicks do nothing unless the fragment is a WalletFragment, and the detail shown
                // is for the captured network.
                if (fragment instanceof WalletFragment) {
                    ((WalletFragment) fragment).showNetworkDetail($network);
                }
            }
        });
    }
}
