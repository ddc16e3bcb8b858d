/*
 * Narrows an already fetched ticket list to one network, copying matches in order into a new list
 * and leaving the input untouched; PassWallet chains it after the non-expired filter.
 */
package auth;

import fr.torrolix.ticket.common.model.Ticket;

import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class InUseNetworkFilter<T, R> implements Function<List<Ticket>, List<Ticket>> {
    public final String networkId;

    public InUseNetworkFilter(String networkId) {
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
