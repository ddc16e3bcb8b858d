/*
 * Lists the legacy database's tickets that belong to the configured network, each with its
 * TicketInfo attached through TicketInfoRepository.
 */
package app.ticket2;

import com.j256.ormlite.dao.RuntimeExceptionDao;

import fr.torrolix.grandlac.legacy.model.TorrolixTicket;

import app.session.AppConfig;

import java.util.ArrayList;
import java.util.List;

public class TicketRepository extends LegacyDatabaseBase{

    public final RuntimeExceptionDao<TorrolixTicket, Integer> ticketDao;

    public final TicketInfoRepository ticketInfoRepository;

    public TicketRepository() {
        this.ticketDao = legacyDatabaseHelper.getTorrolixTicketDao();
        this.ticketInfoRepository = new TicketInfoRepository();
    }

    public List<TorrolixTicket> getNetworkTickets(){
        List<TorrolixTicket> tickets = ticketDao.queryForAll();
        List<TorrolixTicket> networkTickets = new ArrayList<>();
        // A null or empty query result gives an empty list, never null.
        if (tickets != null && tickets.size() > 0) {
            for (int i = 0; i < tickets.size(); i++) {
                TorrolixTicket item = tickets.get(i);
                // The stored network id is compared against the configured id in its string form.
                if (item.getNetworkId().equals(String.valueOf(AppConfig.getNetworkId()))) {
                    // Attached info may be null when the ticket has no TicketInfo rows or the
                    // lookup fails.
                    item.setTicketInfo(ticketInfoRepository.getTicketInfo(item.getId_databalse()));
                    networkTickets.add(item);
                }
            }
        }
        return networkTickets;
    }

}
