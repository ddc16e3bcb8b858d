package testing;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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
import com.google.gson.JsonObject;
import firebasestub.AuthProject;
import fr.torrolix.grandlac.ui.splash.SplashActivity;
import fr.torrolix.larochesuryon.R;
import fr.torrolix.ticket.common.model.Ticket;
import fr.torrolix.ticket.common.model.TorrolixNetworkConfiguration;
import fr.torrolix.ticket.common.model.payment.BasketItem;
import fr.torrolix.ticket.common.model.payment.Order;
import fr.torrolix.ticket.common.model.products.ProductType;
import fr.torrolix.ticket.common.model.products.ShopItem;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import login.LoginFragment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The app as Android runs it, against the backend stand-in (stubs/server) and the sign-in
 * stand-in: SplashActivity as the launcher starts it, MainActivity as the splash starts it, and the
 * screens in its content frame; plus what the screen tests read off the views.
 */
public final class AppRun {
    public final BackendServer server;
    public final Application app;
    public final String networkId;
    /** MainActivity's controller, once start has run: a test recreates the activity through it. */
    public ActivityController<? extends Activity> main;

    public AppRun() throws Exception {
        server = new BackendServer(0);
        server.start();
        app = RuntimeEnvironment.getApplication();
        networkId = String.valueOf(app.getResources().getInteger(R.integer.configuration_network_id));
        CoreClient.INSTANCE.loadConfiguration(app, new TorrolixNetworkConfiguration(server.getBaseUrl(), networkId, null));
        AuthProject.reset();
        // Android creates the manifest's providers at start-up, Robolectric does not: the Facebook
        // SDK's (facebook-core's manifest) starts that SDK
        Robolectric.setupContentProvider(FacebookInitProvider.class, app.getPackageName() + ".FacebookInitProvider");
        // the user accepts the location prompt of the splash
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    public void stop() {
        server.stop();
    }

    /** SplashActivity as the launcher starts it, then MainActivity as the splash starts it. */
    @SuppressWarnings("unchecked")
    public FragmentActivity start() throws Exception {
        Activity splash = Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] != null || (next[0] = shadowOf(splash).getNextStartedActivity()) != null) && splash.isFinishing());
        Class<? extends Activity> mainClass = (Class<? extends Activity>) Class.forName(next[0].getComponent().getClassName());
        this.main = Robolectric.buildActivity(mainClass, next[0]).setup();
        FragmentActivity main = (FragmentActivity) this.main.get();
        waitUntil(() -> screen(main) != null && screen(main).getView() != null);
        return main;
    }

    /**
     * The start, then a new account (of the sign-in stand-in, its profile complete) signed in
     * through Login.
     */
    public FragmentActivity signedIn(String email) throws Exception {
        account(email, "Alex", "Martin");
        FragmentActivity main = start();
        signIn(main, email, "secret123");
        waitUntil(() -> UserSession.INSTANCE.isLogged() && screen(main) != null
                && !(screen(main) instanceof LoginFragment) && screen(main).getView() != null);
        return main;
    }

    /**
     * A sign-in account (password secret123) and its backend account, whose main profile has these
     * names and the e-mail: a complete profile, which Login takes home. Returns its user token.
     */
    public String account(String email, String firstName, String lastName) throws Exception {
        String idToken = AuthProject.idToken(AuthProject.createUser(email, "secret123").uid);
        String userToken = server.getBackend().login(idToken, null, networkId).getAsJsonObject("user").get("userToken").getAsString();
        JsonObject names = new JsonObject();
        names.addProperty("userToken", userToken);
        names.addProperty("userName", firstName);
        names.addProperty("userLastname", lastName);
        server.getBackend().update(names);
        return userToken;
    }

    /**
     * One order of these shop items (one of each) through the app's shop service, as the signed-in
     * user; the stand-in's payment provider confirms it, so its tickets go to the wallet.
     */
    public void buyAndPay(String... shopItemIds) {
        List<ProductType> types = PassShop.INSTANCE.getProducts(networkId).blockingGet();
        List<BasketItem> items = new ArrayList<>();
        for (String id : shopItemIds) {
            ShopItem item = shopItem(types, id);
            items.add(new BasketItem(item.getItemKey(), 1, item));
        }
        assertTrue(PassShop.INSTANCE.prepareOrder(new Order(items, false)).blockingGet().isSuccess());
        server.markOrderPaid(server.getLastOrderId());
    }

    /** The ticket of that shop item in the wallet's "to use" list, the wallet refreshed. */
    public Ticket toUse(String shopItemId) {
        PassWallet.INSTANCE.refreshWallet().blockingAwait();
        for (Ticket ticket : PassWallet.INSTANCE.getAvailableTickets(networkId).blockingGet()) {
            if (shopItemId.equals(ticket.getItemId())) {
                return ticket;
            }
        }
        throw new AssertionError("no ticket " + shopItemId + " to use");
    }

    /** The shop item of that id among the product types. */
    public static ShopItem shopItem(List<ProductType> types, String shopItemId) {
        for (ProductType type : types) {
            if (type.getShopItems() == null) {
                continue;
            }
            for (ShopItem item : type.getShopItems()) {
                if (shopItemId.equals(item.getShopItemId())) {
                    return item;
                }
            }
        }
        throw new AssertionError("no shop item " + shopItemId);
    }

    /** Opens MainActivity's drawer and taps the row with this label; waits for that screen. */
    public static <T extends Fragment> T openFromDrawer(FragmentActivity main, String label, Class<T> screenClass)
            throws InterruptedException {
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        drawer.openDrawer(Gravity.START);
        idle();
        View rows = main.findViewById(R.id.drawerContentContainer);
        View row = find(rows, label);
        assertNotNull(label + " not in " + texts(rows), row);
        while (!row.isClickable() && row.getParent() instanceof View) {
            row = (View) row.getParent();
        }
        row.performClick();
        waitUntil(() -> screenClass.isInstance(screen(main)) && screen(main).getView() != null);
        return screenClass.cast(screen(main));
    }

    /** Types the e-mail and password on Login and taps its button. */
    public static void signIn(FragmentActivity main, String email, String password) {
        ((EditText) main.findViewById(R.id.et_login)).setText(email);
        ((EditText) main.findViewById(R.id.et_password)).setText(password);
        main.findViewById(R.id.btn_login).performClick();
    }

    /** The screen in MainActivity's content frame. */
    public static Fragment screen(FragmentActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.base_content_frame);
    }

    /** The texts of the shown TextViews under the view, in layout order. */
    public static List<String> texts(View view) {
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

    /** The shown view under root whose text is this one, tapped. */
    public static void click(View root, String text) {
        View view = find(root, text);
        assertNotNull(text + " not in " + texts(root), view);
        view.performClick();
        idle();
    }

    public static View find(View view, String text) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (the network answers on other threads). */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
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
