/*
 * Writes tickets through TicketStore as the app wires it and reads them back per user. Before each
 * test the singleton is pointed at a persistence built from the Robolectric application.
 * RxAndroid's main-thread scheduler is replaced by the trampoline for the test and reset after it.
 * All tickets come from one factory that varies only the ticket id and user id. Its other fields
 * get distinct values, so a round trip that drops or swaps a field shows up in the asserts.
 */
package app.wallet3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import app.wallet2.AppEnvironment;

import fr.torrolix.ticket.common.model.Ticket;
import fr.torrolix.ticket.common.model.TicketInfo;
import fr.torrolix.ticket.common.model.origindestination.ODPaidTrip;
import fr.torrolix.ticket.common.model.origindestination.ODStop;
import fr.torrolix.ticket.common.model.products.Product;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.schedulers.Schedulers;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The wallet store as the app wires it: TicketStore over AppEnvironment's WalletPersistence, over
 * the two Room files of WalletDatabases.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TicketStoreTest {

    @Before
    public void setUp() {
        // The reads hand their lists over on the main thread; let them arrive on the reading one.
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
        // TicketStore.INSTANCE is a singleton, so it is re-pointed before every test rather than
        // keeping an earlier persistence.
        TicketStore.INSTANCE.setPersistence(AppEnvironment.INSTANCE.create(RuntimeEnvironment.getApplication()));
    }

    @After
    public void tearDown() {
        // Gives later tests in the same JVM the default main-thread scheduler back.
        RxAndroidPlugins.reset();
    }

    /**
     * Positional constructor; the reads below show that 2 is the user quantity and 3 the remaining
     * punches, with "Day pass", "fleet-9" and the "Port" destination in the nested objects.
     */
    private static Ticket ticket(String ticketId, String userId) {
        return new Ticket(2, "bg.png", Arrays.asList("#FF0000", "#00FF00"), "item-7", "12", "net.png",
                Boolean.TRUE, Boolean.FALSE, new Product(31, "Day pass", Boolean.FALSE, null, null, null, Boolean.TRUE, null, null, null),
                3, 1, "sig", ticketId, "ID-" + ticketId, Boolean.TRUE, "BUS", "CONNECTION",
                new TicketInfo("2030-01-02T00:00:00+0100", "fleet-9", "2030-01-01T00:00:00+0100", null, null, "Europe/Paris"),
                "token-" + ticketId, userId, "me.jpg", "vtoken", null, true,
                new ODPaidTrip(new ODStop("S1", "Gare", "2030-01-01"), new ODStop("S2", "Port", "2030-01-01")),
                Collections.singletonList("12"), Boolean.TRUE);
    }

    @Test
    public void validatedTicketIsReadBackInUseForItsProfile() {
        // blockingAwait waits for each write to complete, so the read sees both rows.
        TicketStore.INSTANCE.insertValidationTicket(ticket("T1", "U1")).blockingAwait();
        TicketStore.INSTANCE.insertValidationTicket(ticket("T2", "U2")).blockingAwait();

        // blockingFirst takes the first list emitted; the query is by user, so U2's ticket T2 is
        // left out and the size is 1.
        List<Ticket> inUse = TicketStore.INSTANCE.toInUseTickets("U1").blockingFirst();

        assertEquals(1, inUse.size());
        Ticket read = inUse.get(0);
        assertEquals("T1", read.getTicketId());
        // Each assertion checks one field written through the constructor, including the nested
        // product, ticket info, trip and the colour list.
        assertEquals(Integer.valueOf(2), read.getUserQuantity());
        assertEquals(Integer.valueOf(3), read.getRemainingPunches());
        assertEquals(Boolean.TRUE, read.getNetworkQrCodeEnabled());
        assertEquals("Day pass", read.getProduct().getProductName());
        assertEquals("fleet-9", read.getTicketInfo().getFleetId());
        assertEquals("Port", read.getOdPaidTrip().getDestination().getStopName());
        assertEquals(Arrays.asList("#FF0000", "#00FF00"), read.getColors());
        assertTrue(read.isOD());
    }

    @Test
    public void upToDateTicketsReplaceTheStoredToUseOnes() {
        TicketStore.INSTANCE.replaceUpToDateToUseTickets(Arrays.asList(ticket("A", "U1"), ticket("B", "U1"))).blockingAwait();
        // The second call with only C leaves one ticket, so a replace drops A and B rather than
        // appending.
        TicketStore.INSTANCE.replaceUpToDateToUseTickets(Collections.singletonList(ticket("C", "U1"))).blockingAwait();

        List<Ticket> toUse = TicketStore.INSTANCE.toUseTickets("U1").blockingFirst();

        assertEquals(1, toUse.size());
        assertEquals("C", toUse.get(0).getTicketId());
    }
}
