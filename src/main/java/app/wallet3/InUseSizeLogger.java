/*
 * Logs the size of each raw in-use list from persistence before the profile filter. Compare it
 * with InUseFilteredSizeLogger to see how many tickets the filter dropped.
 */
package app.wallet3;

import fr.torrolix.ticket.common.model.Ticket;

import java.util.List;

import io.reactivex.functions.Consumer;

import logging.Logger;

public final class InUseSizeLogger<T> implements Consumer<List<Ticket>> {
    public static final InUseSizeLogger INSTANCE = new InUseSizeLogger<>();

    @Override // app.ticket.func.Consumer
    public final void accept(List<Ticket> it) {
        Logger.info("in-use tickets size = " + it.size());
    }
}
