/*
 * Reads TicketInfo rows of the legacy database by torrolix ticket id.
 */
package app.ticket2;

import com.j256.ormlite.dao.RuntimeExceptionDao;

import fr.torrolix.grandlac.legacy.model.TicketInfo;

import java.util.List;

public class TicketInfoRepository extends LegacyDatabaseBase{

    public final RuntimeExceptionDao<TicketInfo, Integer> ticketInfoDao;

    public TicketInfoRepository() {
        this.ticketInfoDao = legacyDatabaseHelper.getTicketInfoDao();
    }

    /**
     * Returns the last row queried for the ticket, with its fleet id replaced by the last
     * non-empty fleet id among all its rows, or null when there are none.
     */
    public TicketInfo getTicketInfo(int torrolixTicketId) {
        try {
            List<TicketInfo> ticketInfoList = ticketInfoDao.queryForEq("torrolixTickets_id", torrolixTicketId);
            String fleetId = null;
            for (TicketInfo t : ticketInfoList) {
                if (t.getFleetId() != null && !t.getFleetId().isEmpty()) {
                    fleetId = t.getFleetId();
                }
            }
            // An empty result throws here and, like any DAO failure, yields null.
            TicketInfo ticketInfo = ticketInfoList.get(ticketInfoList.size() - 1);
            ticketInfo.setFleetId(fleetId);
            return ticketInfo;
        } catch (Exception e) {
            return null;
        }

    }
}
