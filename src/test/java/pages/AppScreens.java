package pages;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import auth.CoreClient;
import auth.PassShop;
import auth.PassWallet;
import auth.UserSession;
import backendstub.BackendServer;
import com.facebook.internal.FacebookInitProvider;
import fr.torrolix.grandlac.ui.main.MainActivity;
import fr.torrolix.larochesuryon.R;
import fr.torrolix.ticket.common.model.Ticket;
import fr.torrolix.ticket.common.model.TorrolixNetworkConfiguration;
import fr.torrolix.ticket.common.model.payment.BasketItem;
import fr.torrolix.ticket.common.model.payment.Order;
import fr.torrolix.ticket.common.model.products.ProductType;
import fr.torrolix.ticket.common.model.products.ShopItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The app (App, the manifest's application) against the backend stand-in, as StartTest starts it:
 * MainActivity opened the way the splash opens it, the drawer's rows tapped, the texts on screen read.
 */
final class AppScreens {
    final BackendServer server;
    final Application app;
    final String networkId;

    AppScreens() throws Exception {
        server = new BackendServer(0);
        server.start();
        app = RuntimeEnvironment.getApplication();
        networkId = String.valueOf(app.getResources().getInteger(R.integer.configuration_network_id));
        CoreClient.INSTANCE.loadConfiguration(app, new TorrolixNetworkConfiguration(server.getBaseUrl(), networkId, null));
        Robolectric.setupContentProvider(FacebookInitProvider.class, app.getPackageName() + ".FacebookInitProvider");
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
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
        server.stop();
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
        return main.getSupportFragmentManager().findFragmentById(R.id.base_content_frame);
    }

    /** The texts of the shown TextViews under the view, in layout order. */
    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15_000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            Thread.sleep(20);
        }
    }

}
