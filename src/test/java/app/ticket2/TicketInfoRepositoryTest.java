/*
 * Writes a legacy ticket and two info rows through the ORMLite DAOs of the process-wide
 * LegacyDatabaseHelper. It then checks what TicketInfoRepository and a plain query read back, and
 * deletes the rows it made.
 */
package app.ticket2;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import app.tickets.ui.WalletConfig;
import app.wallet.AppContextHolder;

import fr.torrolix.grandlac.legacy.migration.LegacyDatabaseHelper;
import fr.torrolix.grandlac.legacy.model.TicketInfo;
import fr.torrolix.grandlac.legacy.model.TorrolixTicket;
import fr.torrolix.ticket.common.model.origindestination.ODPaidTrip;
import fr.torrolix.ticket.common.model.origindestination.ODStop;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The legacy ORMLite tables as the first-start migration reads them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TicketInfoRepositoryTest {

    @Test
    public void legacyTicketAndItsInfoAreRead() {
        // AppContextHolder is given the application and a wallet config before the legacy helper
        // is fetched on the next line.
        AppContextHolder.INSTANCE.init(new WalletConfig(true, 0), RuntimeEnvironment.getApplication());
        LegacyDatabaseHelper helper = LegacyDatabaseHelper.getInstance();
        TorrolixTicket ticket = new TorrolixTicket();
        ticket.setTicketId("L1");
        ticket.setNetworkId("12");
        ticket.setOD(true);
        ticket.setOdPaidTrip(new ODPaidTrip(new ODStop("S1", "Gare", "2020-01-01"), new ODStop("S2", "Port", "2020-01-01")));
        helper.getTorrolixTicketDao().create(ticket);
        TicketInfo first = new TicketInfo();
        first.setTorrolixTickets(ticket);
        first.setFleetId("fleet-1");
        helper.getTicketInfoDao().create(first);
        TicketInfo last = new TicketInfo();
        last.setTorrolixTickets(ticket);
        last.setEndDate("2020-01-02");
        // Two info rows for one ticket: the first carries only the fleet, the second only the end
        // date.
        helper.getTicketInfoDao().create(last);

        // The lookup uses the ticket's database id, which getId_databalse returns after create.
        TicketInfo info = new TicketInfoRepository().getTicketInfo(ticket.getId_databalse());

        assertEquals("2020-01-02", info.getEndDate());
        // The returned info must carry the end date of the second row and the fleet of the first,
        // so both rows count.
        assertEquals("fleet-1", info.getFleetId());
        // Taking the first row assumes this ticket is the table's only one, which the cleanup at
        // the end keeps true for later tests.
        TorrolixTicket read = helper.getTorrolixTicketDao().queryForAll().get(0);
        assertEquals("L1", read.getTicketId());
        assertEquals("Port", read.getOdPaidTrip().getDestination().getStopName());
        // the helper is process-wide (other tests start the app on it): leave it open, take the rows back
        helper.getTicketInfoDao().delete(helper.getTicketInfoDao().queryForAll());
        helper.getTorrolixTicketDao().delete(ticket);
    }
}
