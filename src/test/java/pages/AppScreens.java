package pages;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import auth.PassShop;
import auth.PassWallet;
import auth.UserSession;
import backendstub.BackendServer;
import fr.torrolix.grandlac.ui.main.MainActivity;
import fr.torrolix.larochesuryon.R;
import fr.torrolix.ticket.common.model.Ticket;
import fr.torrolix.ticket.common.model.payment.BasketItem;
import fr.torrolix.ticket.common.model.payment.Order;
import fr.torrolix.ticket.common.model.products.ProductType;
import fr.torrolix.ticket.common.model.products.ShopItem;
import testing.AppRun;

import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

/**
 * The app against the backend stand-in (testing.AppRun) with an account signed in by its token
 * before MainActivity starts, as after an earlier sign-in: MainActivity opened the way the splash
 * opens it, the drawer's rows tapped, a paid order's ticket in the wallet.
 */
final class AppScreens {
    final AppRun run;
    final BackendServer server;
    final Application app;
    final String networkId;

    AppScreens() throws Exception {
        run = new AppRun();
        server = run.server;
        app = run.app;
        networkId = run.networkId;
    }

    void signIn(String uid) {
        UserSession.INSTANCE.login("idtoken:" + uid + ":" + uid + "@example.com").blockingGet();
    }

    /** Buys one shop item, has the backend mark the order paid, and answers the ticket in the wallet. */
    Ticket buyAndPay(String shopItemId) {
        ShopItem item = null;
        for (ProductType type : PassShop.INSTANCE.getProducts(networkId).blockingGet()) {
            for (ShopItem candidate : type.getShopItems()) {
                if (shopItemId.equals(candidate.getShopItemId())) {
                    item = candidate;
                }
            }
        }
        assertNotNull(item);
        Order order = new Order(Collections.singletonList(new BasketItem(item.getItemKey(), 1, item)), false);
        assertTrue(PassShop.INSTANCE.prepareOrder(order).blockingGet().isSuccess());
        server.markOrderPaid(server.getLastOrderId());
        PassWallet.INSTANCE.refreshWallet().blockingAwait();
        for (Ticket ticket : PassWallet.INSTANCE.getAvailableTickets(networkId).blockingGet()) {
            if (shopItemId.equals(ticket.getItemId())) {
                return ticket;
            }
        }
        throw new AssertionError("no ticket " + shopItemId);
    }

    void stop() {
        run.stop();
    }

    /** MainActivity started with this intent, once its first screen shows. */
    static FragmentActivity startMain(Intent intent) throws Exception {
        FragmentActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        waitUntil(() -> screen(main) != null && screen(main).getView() != null);
        return main;
    }

    /** Opens the drawer and taps the row, then waits for the screen of that class. */
    static <T extends Fragment> T openFromDrawer(FragmentActivity main, int rowId, Class<T> screenClass) throws Exception {
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        drawer.openDrawer(Gravity.START);
        idle();
        View row = main.findViewById(rowId);
        assertTrue("the drawer row shows", row.getVisibility() == View.VISIBLE);
        row.performClick();
        waitUntil(() -> screenClass.isInstance(screen(main)) && screen(main).getView() != null);
        return screenClass.cast(screen(main));
    }

    static Fragment screen(FragmentActivity main) {
        return AppRun.screen(main);
    }

    static List<String> texts(View view) {
        return AppRun.texts(view);
    }

    static void idle() {
        AppRun.idle();
    }

    static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        AppRun.waitUntil(condition);
    }
}
