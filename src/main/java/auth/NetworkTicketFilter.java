/*
 * Keeps only tickets of the configured network, compared null-safely so a null id keeps tickets
 * lacking one; PassWallet applies it to the valid-ticket list.
 */
package auth;

import fr.torrolix.ticket.common.model.Ticket;

import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class NetworkTicketFilter<T, R> implements Function<List<Ticket>, List<Ticket>> {
    public final String networkId;

    public NetworkTicketFilter(String networkId) {
        this.networkId = networkId;
    }

    @Override
    public List<Ticket> apply(List<Ticket> it) {
        List<Ticket> list = new ArrayList<>();
        for (Ticket ticket : it) {
            if (Objects.equals(ticket.getNetworkId(), networkId)) {
                list.add(ticket);
            }
        }
        return list;
    }
}
