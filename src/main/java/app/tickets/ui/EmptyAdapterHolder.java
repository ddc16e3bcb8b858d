/*
 * Lazy initializer for the fragment's placeholder list. Invoking it builds an adapter on the
 * ticket-none layout that holds exactly one empty string, bound by EmptyItemBinder, so the list
 * shows a single placeholder row.
 */
package app.tickets.ui;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import app.wallet.LayoutRes;

import recycler.ListBindingAdapter;

public final class EmptyAdapterHolder extends Lambda<ListBindingAdapter<? super String>> implements Function0<ListBindingAdapter<? super String>> {
    public static final EmptyAdapterHolder INSTANCE = new EmptyAdapterHolder();

    public EmptyAdapterHolder() {
        super(0);
    }

    @Override
    public final ListBindingAdapter<String> invoke() {
        return new ListBindingAdapter(LayoutRes.walletui_layout_ticket_none_vav, CollectionsKt.listOf(new String()), EmptyItemBinder.INSTANCE);
    }
}
