/*
 * Runs through doOnNext in TicketStore.toInUseTickets after InUseTicketFilter. It logs the size of
 * each list once only the profile's tickets remain.
 */
package app.wallet3;

import fr.torrolix.ticket.common.model.Ticket;

import java.util.List;

import io.reactivex.functions.Consumer;

import logging.Logger;

public final class InUseFilteredSizeLogger<T> implements Consumer<List<Ticket>> {
    public static final InUseFilteredSizeLogger INSTANCE = new InUseFilteredSizeLogger<>();

    @Override // app.ticket.func.Consumer
    public final void accept(List<Ticket> it) {
        Logger.info("in-use tickets filtered size = " + it.size());
    }
}
