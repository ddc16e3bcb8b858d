/*
 * Creates the list rows for one network's section of the ticket list: a header row and a shop row.
 * Each is a LayoutItem with a view-type number, a layout, the network as its item and a binder
 * holding the same network and fragment. Both arguments are checked as non-null before any row is
 * built.
 */
package ui;

import androidx.fragment.app.Fragment;

import fr.torrolix.ticket.common.model.NetworkItem;

import recycler.LayoutItem;

import kotlin.jvm.internal.Intrinsics;

import app.wallet.LayoutRes;

public final class TicketListItems {
    public static final LayoutItem<NetworkItem> networkHeaderItem(NetworkItem networkItem, Fragment fragment) {
        Intrinsics.checkNotNullParameter(networkItem, "network");
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        return new LayoutItem<>(161, LayoutRes.walletui_layout_ticket_list_header, networkItem, new NetworkHeaderBinder(networkItem, fragment));
    }

    public static final LayoutItem<NetworkItem> shopItem(NetworkItem networkItem, Fragment fragment) {
        Intrinsics.checkNotNullParameter(networkItem, "network");
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        return new LayoutItem<>(166, LayoutRes.walletui_layout_ticket_list_shop, networkItem, new ShopButtonBinder(fragment, networkItem));
    }
}
