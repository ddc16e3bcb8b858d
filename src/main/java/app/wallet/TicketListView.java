/*
 * Declares a view contract that toggles a loading state and receives two ticket lists plus an
 * event type.
 */
package app.wallet;

import fr.torrolix.ticket.common.model.Ticket;
import fr.torrolix.ticket.walletui.ui.TicketEventType;

import java.util.List;

public interface TicketListView {
    void setLoading(boolean loading);

    void showTickets(List<Ticket> tickets, List<Ticket> otherTickets, TicketEventType ticketEventType);
}
