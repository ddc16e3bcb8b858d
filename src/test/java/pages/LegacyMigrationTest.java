package pages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import app.session.TicketPreferences;
import auth.PassWallet;
import auth.UserSession;
import fr.torrolix.grandlac.legacy.migration.LegacyDatabaseHelper;
import fr.torrolix.grandlac.legacy.model.TorrolixTicket;
import fr.torrolix.ticket.common.model.Ticket;
import ticket.home.HomeFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testing.AppRun;

/**
 * Job 32: at the first start after the update (migration not done yet), MainActivity starts the
 * session recovery (TorrolixPassManager.startSessionRecovery), which moves the tickets in use of
 * the legacy ORMLite database (LegacyDatabaseHelper) into the wallet's tickets in use, then opens
 * the wallet.
 */
@RunWith(RobolectricTestRunner.class)
public class LegacyMigrationTest {
    private AppScreens session;
    private TorrolixTicket legacy;

    @Before
    public void setUp() throws Exception {
        session = new AppScreens();
        session.signIn("lena");
        // first start after the update: no migration recorded (the preferences are process-wide)
        TicketPreferences.instance.getPreferences().edit().remove("ap_migration").remove("ap_migration_database").commit();
    }

    @After
    public void tearDown() {
        // the legacy helper is process-wide
        if (legacy != null) {
            LegacyDatabaseHelper.getInstance().getTorrolixTicketDao().delete(legacy);
        }
        session.stop();
    }

    @Test
    public void aLegacyTicketInUseReachesTheWalletAtFirstStart() throws Exception {
        legacy = new TorrolixTicket();
        legacy.setTicketId("LEGACY-7");
        legacy.setNetworkId(session.networkId);
        legacy.setUserId(UserSession.INSTANCE.getCurrentUser().getProfileId());
        legacy.setTicketToken("legacy-token-7");
        LegacyDatabaseHelper.getInstance().getTorrolixTicketDao().create(legacy);

        FragmentActivity main = AppScreens.startMain(new Intent());
        Ticket[] migrated = new Ticket[1];
        AppRun.waitUntil(() -> (migrated[0] = inUse("LEGACY-7")) != null);
        assertEquals("legacy-token-7", migrated[0].getTicketToken());
        AppRun.waitUntil(() -> TicketPreferences.instance.isDatabaseMigrationDone());
        AppRun.waitUntil(() -> AppRun.screen(main) instanceof HomeFragment);
        assertTrue(TicketPreferences.instance.isApMigrationDone());
    }

    private Ticket inUse(String ticketId) {
        for (Ticket ticket : PassWallet.INSTANCE.getInUseTickets(session.networkId).blockingGet()) {
            if (ticketId.equals(ticket.getTicketId())) {
                return ticket;
            }
        }
        return null;
    }
}
