/*
 * Maps a ticket list to a new list that holds only the tickets whose user id equals the profile id
 * given at construction, keeping their order. TicketStore.toUseTickets applies it to every list
 * from getAllTickets.
 */
package app.wallet3;

import io.reactivex.functions.Function;

import fr.torrolix.ticket.common.model.Ticket;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public final class ToUseTicketFilter<T, R> implements Function<List<Ticket>, List<Ticket>> {
    private final String profileId;

    public ToUseTicketFilter(String profileId) {
        this.profileId = profileId;
    }

    @Override // app.ticket.func.Function
    public final List<Ticket> apply(List<Ticket> it) {
        List<Ticket> filtered = new ArrayList<>();
        Iterator<Ticket> iterator = it.iterator();
        while (iterator.hasNext()) {
            Ticket ticket = iterator.next();
            // Objects.equals tolerates null on either side, so a null profileId keeps only the
            // tickets whose user id is null.
            if (Objects.equals(ticket.getUserId(), this.profileId)) {
                filtered.add(ticket);
            }
        }
        return filtered;
    }
}
