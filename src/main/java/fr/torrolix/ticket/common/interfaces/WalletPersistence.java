package fr.torrolix.ticket.common.interfaces;

import fr.torrolix.ticket.common.model.Ticket;

import java.util.List;

import td.awc_2;
import td.l_2;

/**
 * Ticket storage for the wallet. Reads return an l_2 of ticket lists, and writes return an awc_2.
 */
public interface WalletPersistence {

    l_2<List<Ticket>> getAllTickets();
    awc_2 removeTickets(List<String> ids);
    awc_2 saveTicket(Ticket ticket);
    awc_2 clearTickets();
    awc_2 insertTickets(List<Ticket> tickets);
    awc_2 updateTickets(List<Ticket> tickets);
    l_2<List<Ticket>> getInUseTickets();
}
