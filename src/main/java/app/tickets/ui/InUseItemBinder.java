/*
 * Binds one in-use ticket row inside the per-network multi-type list.
 * TicketsFragment.createInUseItems builds each instance with its ticket, the fragment and that
 * network's QR-code flag. Binding is delegated wholly to the fragment's bindTicket.
 */
package app.tickets.ui;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import fr.torrolix.ticket.common.model.Ticket;

import recycler.BindingViewHolder;

public final class InUseItemBinder extends Lambda<Unit> implements Function3<BindingViewHolder, Integer, Ticket, Unit> {
    public final TicketsFragment fragment;
    public final boolean qrEnabled;
    public final Ticket ticket;

    public InUseItemBinder(Ticket ticket, TicketsFragment ticketsFragment, boolean z) {
        super(3);
        this.ticket = ticket;
        this.fragment = ticketsFragment;
        this.qrEnabled = z;
    }

    @Override
    public Unit invoke(BindingViewHolder itemViewHolder, Integer num, Ticket ticket2) {
        bindInUseItem(itemViewHolder, num.intValue(), ticket2);
        return Unit.INSTANCE;
    }

    public final void bindInUseItem(BindingViewHolder itemViewHolder, int i, Ticket ticket2) {
        Intrinsics.checkNotNullParameter(itemViewHolder, "$receiver");
        Intrinsics.checkNotNullParameter(ticket2, "<anonymous parameter 1>");
        View itemView = itemViewHolder.itemView;
        Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
        // The flag is boxed and so is never null, which makes bindTicketView use the network's QR
        // setting instead of the app-wide config value. The stored ticket is bound, not the ticket
        // argument from the adapter.
        fragment.bindTicket(this.ticket, itemView, itemViewHolder, Boolean.valueOf(this.qrEnabled));
    }
}
