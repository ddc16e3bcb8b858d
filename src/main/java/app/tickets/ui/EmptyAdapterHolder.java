package app.tickets.ui;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import app.wallet.LayoutRes;

import adapter.ItemAdapter;

/**
 * Supplies the lazily built empty-state adapter. It holds exactly one dummy item, so one
 * placeholder row is shown.
 */
public final class EmptyAdapterHolder extends Lambda<ItemAdapter<? super String>> implements Function0<ItemAdapter<? super String>> {
    public static final EmptyAdapterHolder INSTANCE = new EmptyAdapterHolder();

    public EmptyAdapterHolder() {
        super(0);
    }

    @Override
    public final ItemAdapter<String> invoke() {
        return new ItemAdapter(LayoutRes.walletui_layout_ticket_none_vav, CollectionsKt.listOf(new String()), EmptyItemBinder.INSTANCE);
    }
}
