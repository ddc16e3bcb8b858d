/*
 * Builds a ticket service in two steps: the factory singleton first turns the configuration's API
 * settings into a TicketApi. Then a TorrolixTicketRepository wraps that API together with the
 * context and the full configuration.
 */
package fr.torrolix.ticket.service;

import android.content.Context;

import fr.torrolix.ticket.common.model.TorrolixNetworkConfiguration;

public final class TicketServiceProvider {
    public static final TicketServiceProvider INSTANCE = new TicketServiceProvider();

    public final TorrolixTicketService createService(Context appContext, TorrolixNetworkConfiguration config) {
        TicketApi ticketApi = TorrolixTicketServiceFactory.INSTANCE.createService(appContext, config.getApiSettings());
        return new TorrolixTicketRepository(appContext, ticketApi, config);
    }
}
