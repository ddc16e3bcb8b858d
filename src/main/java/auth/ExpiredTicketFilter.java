/*
 * Reduces a ticket list to the expired ones in a new list with order kept; PassWallet's expired
 * queries share the stateless INSTANCE, and ValidTicketFilter keeps exactly the complement.
 */
package auth;

import fr.torrolix.ticket.common.model.Ticket;
import fr.torrolix.ticket.common.model.TicketExtensionKt;

import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

public final class ExpiredTicketFilter<T, R> implements Function<List<Ticket>, List<Ticket>> {
    public static final ExpiredTicketFilter<Object, Object> INSTANCE = new ExpiredTicketFilter<>();

    @Override
    public List<Ticket> apply(List<Ticket> it) {
        List<Ticket> list = new ArrayList<>();
        for (Ticket ticket : it) {
            if (TicketExtensionKt.isExpired(ticket)) {
                list.add(ticket);
            }
        }
        return list;
    }
}
