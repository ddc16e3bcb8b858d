/*
 * Binds one expired-ticket row inside the per-network multi-type list that
 * TicketsFragment.createExpiredItems builds. One binder is created per ticket and keeps that
 * ticket and the fragment. On each bind it fills the origin/destination group, the product name
 * and the validation start and end date and time. It then asks the fragment to build the
 * accessibility descriptions and wires the show-ticket button to dispatch a TicketDetail action
 * through the fragment.
 */
package app.tickets.ui;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import fr.torrolix.ticket.common.model.Ticket;
import fr.torrolix.ticket.common.model.TicketInfo;
import fr.torrolix.ticket.common.model.origindestination.ODBaseTrip;
import fr.torrolix.ticket.common.model.origindestination.ODStation;
import fr.torrolix.ticket.common.model.products.Product;

import ui.DateFormatUtils;
import ui.TicketUtils;
import ui.ViewUtils;
import fr.torrolix.larochesuryon.R;

import java.util.Date;
import java.util.TimeZone;

import recycler.BindingViewHolder;

public final class ExpiredItemBinder extends Lambda<Unit> implements Function3<BindingViewHolder, Integer, Ticket, Unit> {
    public final TicketsFragment fragment;
    /**
     * The ticket fixed at construction. Binding reads this field, not the ticket argument the
     * adapter hands in, so the row always shows the ticket the item was built for.
     */
    public final Ticket ticket;

    public ExpiredItemBinder(Ticket ticket, TicketsFragment ticketsFragment) {
        super(3);
        this.ticket = ticket;
        this.fragment = ticketsFragment;
    }

    @Override
    public Unit invoke(BindingViewHolder itemViewHolder, Integer num, Ticket ticket2) {
        bindExpiredItem(itemViewHolder, num.intValue(), ticket2);
        return Unit.INSTANCE;
    }

    /**
     * Only the validation start and end dates are used here. Unlike the fragment's
     * ExpiredTicketsBinder, there is no first try with the ticket start/end dates and no
     * conversion through toAsciiDigits.
     */
    public final void bindExpiredItem(BindingViewHolder itemViewHolder, int i, Ticket ticket2) {
        ODStation origin;
        ODStation destination;
        Intrinsics.checkNotNullParameter(itemViewHolder, "$receiver");
        Intrinsics.checkNotNullParameter(ticket2, "<anonymous parameter 1>");
        // Only origin/destination tickets reveal the OD group; for other tickets its visibility is
        // not touched. A missing paid trip or station sets null text, which leaves the field
        // empty.
        if (ticket.isOD()) {
            Intrinsics.checkNotNullExpressionValue(itemViewHolder.itemView, "itemView");
            ViewUtils.show((Group) itemViewHolder.itemView.findViewById(R.id.group_od));
            Intrinsics.checkNotNullExpressionValue(itemViewHolder.itemView, "itemView");
            TextView tV_od_start = (TextView) itemViewHolder.itemView.findViewById(R.id.tv_od_start);
            Intrinsics.checkNotNullExpressionValue(tV_od_start, "itemView.tv_od_start");
            ODBaseTrip oDBaseTrip = ticket.getOdPaidTrip();
            tV_od_start.setText((oDBaseTrip == null || (origin = oDBaseTrip.getOrigin()) == null) ? null : origin.getName());
            Intrinsics.checkNotNullExpressionValue(itemViewHolder.itemView, "itemView");
            TextView tV_od_end = (TextView) itemViewHolder.itemView.findViewById(R.id.tv_od_end);
            Intrinsics.checkNotNullExpressionValue(tV_od_end, "itemView.tv_od_end");
            ODBaseTrip oDBaseTrip2 = ticket.getOdPaidTrip();
            tV_od_end.setText((oDBaseTrip2 == null || (destination = oDBaseTrip2.getDestination()) == null) ? null : destination.getName());
        }
        // Every date on this row is parsed and formatted in the zone TicketUtils returns for this
        // ticket.
        TimeZone timeZone = TicketUtils.getTimeZone(ticket);
        Intrinsics.checkNotNullExpressionValue(itemViewHolder.itemView, "itemView");
        TextView tV_ticket_name = (TextView) itemViewHolder.itemView.findViewById(R.id.tv_ticket_name);
        Intrinsics.checkNotNullExpressionValue(tV_ticket_name, "itemView.tv_ticket_name");
        Product product = ticket.getProduct();
        String str = null;
        String productName;
        // A missing product or product name shows an empty name rather than null.
        if (product == null || (productName = product.getProductName()) == null) {
            productName = "";
        }
        tV_ticket_name.setText(productName);
        TicketInfo ticketInfo = ticket.getTicketInfo();
        String validationStartDate;
        // A null ticket info or a null date string gives a null date, and a null date leaves the
        // matching date and time views below empty.
        Date startDate = (ticketInfo == null || (validationStartDate = ticketInfo.getValidationStartDate()) == null) ? null : DateFormatUtils.parseDate(validationStartDate, timeZone);
        TicketInfo ticketInfo2 = ticket.getTicketInfo();
        String validationEndDate;
        Date endDate = (ticketInfo2 == null || (validationEndDate = ticketInfo2.getValidationEndDate()) == null) ? null : DateFormatUtils.parseDate(validationEndDate, timeZone);
        Intrinsics.checkNotNullExpressionValue(itemViewHolder.itemView, "itemView");
        TextView tV_date_start = (TextView) itemViewHolder.itemView.findViewById(R.id.tv_date_start);
        Intrinsics.checkNotNullExpressionValue(tV_date_start, "itemView.tv_date_start");
        tV_date_start.setText(startDate != null ? DateFormatUtils.formatDate(startDate, timeZone) : null);
        Intrinsics.checkNotNullExpressionValue(itemViewHolder.itemView, "itemView");
        TextView tV_time_start = (TextView) itemViewHolder.itemView.findViewById(R.id.tv_time_start);
        Intrinsics.checkNotNullExpressionValue(tV_time_start, "itemView.tv_time_start");
        tV_time_start.setText(startDate != null ? DateFormatUtils.formatTime(startDate, timeZone) : null);
        Intrinsics.checkNotNullExpressionValue(itemViewHolder.itemView, "itemView");
        TextView tV_date_end = (TextView) itemViewHolder.itemView.findViewById(R.id.tv_date_end);
        Intrinsics.checkNotNullExpressionValue(tV_date_end, "itemView.tv_date_end");
        tV_date_end.setText(endDate != null ? DateFormatUtils.formatDate(endDate, timeZone) : null);
        Intrinsics.checkNotNullExpressionValue(itemViewHolder.itemView, "itemView");
        TextView tV_time_end = (TextView) itemViewHolder.itemView.findViewById(R.id.tv_time_end);
        Intrinsics.checkNotNullExpressionValue(tV_time_end, "itemView.tv_time_end");
        tV_time_end.setText(endDate != null ? DateFormatUtils.formatTime(endDate, timeZone) : str);
        TicketsFragment ticketsFragment = fragment;
        Intrinsics.checkNotNullExpressionValue(itemViewHolder.itemView, "itemView");
        // This is called after the text views are filled, because the fragment builds the row's
        // spoken description by reading their current text back.
        ticketsFragment.setContentDescriptions(itemViewHolder.itemView, startDate, endDate, timeZone);
        Intrinsics.checkNotNullExpressionValue(itemViewHolder.itemView, "itemView");
        ((Button) itemViewHolder.itemView.findViewById(R.id.btn_show_ticket)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // The click sends a TicketDetail action for the stored ticket through the
                // fragment's action dispatch.
                TicketsFragment.sendEvent(fragment, new WalletAction.TicketDetail(ticket));
            }
        });
    }
}
