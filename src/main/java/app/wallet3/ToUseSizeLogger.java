/*
 * Logs the size of each full ticket list from getAllTickets before the profile filter. Compare it
 * with ToUseFilteredSizeLogger to see how many tickets were dropped.
 */
package app.wallet3;

import fr.torrolix.ticket.common.model.Ticket;

import java.util.List;

import io.reactivex.functions.Consumer;

import logging.Logger;

public final class ToUseSizeLogger<T> implements Consumer<List<Ticket>> {
    public static final ToUseSizeLogger INSTANCE = new ToUseSizeLogger<>();

    @Override // app.ticket.func.Consumer
    public final void accept(List<Ticket> it) {
        Logger.info("to-use tickets size = " + it.size());
    }
}
