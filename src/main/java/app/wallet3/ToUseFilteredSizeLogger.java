/*
 * Runs through doOnNext in TicketStore.toUseTickets after ToUseTicketFilter. It logs the size of
 * each list once only the profile's tickets remain.
 */
package app.wallet3;

import fr.torrolix.ticket.common.model.Ticket;

import java.util.List;

import io.reactivex.functions.Consumer;

import logging.Logger;

public final class ToUseFilteredSizeLogger<T> implements Consumer<List<Ticket>> {
    public static final ToUseFilteredSizeLogger INSTANCE = new ToUseFilteredSizeLogger<>();

    @Override // app.ticket.func.Consumer
    public final void accept(List<Ticket> it) {
        Logger.info("to-use tickets filtered size = " + it.size());
    }
}
