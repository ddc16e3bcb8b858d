package app.tickets.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.wallet.AppContextHolder;
import app.wallet.WalletListener;
import auth.CoreClient;
import auth.PassShop;
import auth.PassWallet;
import auth.UserSession;
import backendstub.BackendServer;
import fr.torrolix.larochesuryon.R;
import fr.torrolix.ticket.common.http.model.ErrorBody;
import fr.torrolix.ticket.common.http.model.ErrorCode;
import fr.torrolix.ticket.common.model.Ticket;
import fr.torrolix.ticket.common.model.TorrolixNetworkConfiguration;
import fr.torrolix.ticket.common.model.payment.BasketItem;
import fr.torrolix.ticket.common.model.payment.Order;
import fr.torrolix.ticket.common.model.products.ProductType;
import fr.torrolix.ticket.common.model.products.ShopItem;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The wallet as the home screen shows it after sign-in: WalletFragment with its two pages
 * (TicketsFragment: in use and recently expired; TicketWalletFragment: to use) and WalletTranslator,
 * against the backend stand-in. HomeFragment and HomeTranslator are not in the build yet (their base
 * class BaseTranslator needs the whole DI component), so the host here does what they do with the
 * wallet: load the three lists from the service (PassWallet; the cached lists when offline), hand
 * them to WalletFragment.showTickets, and validate a ticket when its button is tapped.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WalletScreensTest {
    private BackendServer server;
    private Context context;
    private String networkId;
    private Host host;
    private WalletFragment wallet;

    /** The home screen's part: lists in, validation out. */
    private final class Host implements WalletListener {
        final List<String> messages = new ArrayList<>();

        @Override
        public void onTicketSelected(Ticket ticket) {
            try {
                PassWallet.INSTANCE.validateTicket(ticket, null, null).blockingGet();
                refreshWallet();
            } catch (RuntimeException e) {
                Throwable error = e.getCause() != null ? e.getCause() : e;
                if (error instanceof ErrorBody && ((ErrorBody) error).getCode() != null) {
                    ErrorBody body = (ErrorBody) error;
                    String at = body.getInfo() != null ? body.getInfo().getValidableAt()
                            : body.getData() != null ? body.getData().getValidableAt() : "";
                    messages.add(context.getString(body.getCode().getErrorRes(), at));
                } else {
                    messages.add(String.valueOf(error.getMessage()));
                }
            }
        }

        @Override
        public void onTicketValidated(Ticket ticket) {
        }

        @Override
        public void refreshWallet() {
            try {
                PassWallet.INSTANCE.refreshWallet().blockingAwait();
            } catch (RuntimeException offline) {
                messages.add(context.getString(R.string.common_alert_network_error));
            }
            List<Ticket> shown = new ArrayList<>(PassWallet.INSTANCE.getInUseTickets(networkId).blockingGet());
            shown.addAll(PassWallet.INSTANCE.getExpiredTickets(networkId).blockingGet());
            wallet.showTickets(shown, PassWallet.INSTANCE.getAvailableTickets(networkId).blockingGet(), null);
            idle();
        }
    }

    @Before
    public void setUp() throws Exception {
        server = new BackendServer(0);
        server.start();
        context = RuntimeEnvironment.getApplication();
        networkId = String.valueOf(context.getResources().getInteger(R.integer.configuration_network_id));
        CoreClient.INSTANCE.loadConfiguration(context, new TorrolixNetworkConfiguration(server.getBaseUrl(), networkId, null));
        AppContextHolder.INSTANCE.init(new WalletConfig(false, ContextCompat.getColor(context, R.color.tickets_c3)),
                (Application) context);
        assertNotNull(UserSession.INSTANCE.login("idtoken:wallet-user:wallet@example.com").blockingGet().getTorrolixToken());
        PassWallet.INSTANCE.refreshWallet().blockingAwait();
    }

    @After
    public void tearDown() {
        // Logging out forgets the session and the stored wallet (both stay in static state
        // between tests otherwise).
        try {
            UserSession.INSTANCE.logout().blockingAwait();
        } catch (RuntimeException offline) {
            // the server was stopped by the test: the local part is done all the same
        }
        server.stop();
    }

    private void showWallet() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.setTheme(R.style.Theme_MaterialComponents_Light_NoActionBar);
        FrameLayout container = new FrameLayout(activity);
        container.setId(View.generateViewId());
        activity.setContentView(container, new ViewGroup.LayoutParams(1080, 1920));
        host = new Host();
        wallet = WalletFragment.Companion.newInstance(host);
        activity.getSupportFragmentManager().beginTransaction().replace(container.getId(), wallet).commitNow();
        idle();
        host.refreshWallet();
    }

    private static void idle() {
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private void buyAndPay(String... shopItemIds) {
        List<ProductType> types = PassShop.INSTANCE.getProducts(networkId).blockingGet();
        List<BasketItem> items = new ArrayList<>();
        for (String id : shopItemIds) {
            ShopItem item = shopItem(types, id);
            items.add(new BasketItem(item.getItemKey(), 1, item));
        }
        assertTrue(PassShop.INSTANCE.prepareOrder(new Order(items, false)).blockingGet().isSuccess());
        server.markOrderPaid(server.getLastOrderId());
    }

    private static ShopItem shopItem(List<ProductType> types, String id) {
        for (ProductType type : types) {
            for (ShopItem item : type.getShopItems()) {
                if (id.equals(item.getShopItemId())) {
                    return item;
                }
            }
        }
        throw new AssertionError("no shop item " + id);
    }

    private RecyclerView list(int id) {
        View root = id == R.id.rv_ticket_remain
                ? findPage(TicketWalletFragment.class).getView() : findPage(TicketsFragment.class).getView();
        return root.findViewById(id);
    }

    private <T> T findPage(Class<T> type) {
        for (androidx.fragment.app.Fragment f : wallet.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no page " + type.getSimpleName());
    }

    /** The ticket names (or the empty-list text) a list shows. */
    private List<String> rows(int id) {
        RecyclerView rv = list(id);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, 20000);
        List<String> names = new ArrayList<>();
        if (rv.getVisibility() != View.VISIBLE) {
            return names;
        }
        for (int i = 0; i < rv.getChildCount(); i++) {
            View row = rv.getChildAt(i);
            TextView name = row.findViewById(R.id.tv_ticket_name);
            names.add(name != null ? name.getText().toString() : ((TextView) row.findViewById(R.id.tv_no_ticket)).getText().toString());
        }
        return names;
    }

    private View rowOf(int id, String ticketName) {
        RecyclerView rv = list(id);
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView name = rv.getChildAt(i).findViewById(R.id.tv_ticket_name);
            if (name != null && ticketName.contentEquals(name.getText())) {
                return rv.getChildAt(i);
            }
        }
        throw new AssertionError(ticketName + " not in " + rows(id));
    }

    @Test
    public void theWalletFromTheBackendInItsLists() {
        buyAndPay("101", "102");
        PassWallet.INSTANCE.refreshWallet().blockingAwait();
        Ticket carnet = null;
        for (Ticket t : PassWallet.INSTANCE.getAvailableTickets(networkId).blockingGet()) {
            if ("102".equals(t.getItemId())) {
                carnet = t;
            }
        }
        PassWallet.INSTANCE.validateTicket(carnet, null, null).blockingGet();

        showWallet();

        assertEquals(java.util.Collections.singletonList("Ticket 1 voyage"), rows(R.id.rv_ticket_remain));
        assertEquals(java.util.Collections.singletonList("Carnet 10 voyages"), rows(R.id.rv_in_use_tickets));
        // none of them is past its end date
        assertEquals(View.GONE, list(R.id.rv_expired_tickets).getVisibility());
        TextView validity = rowOf(R.id.rv_in_use_tickets, "Carnet 10 voyages").findViewById(R.id.tv_date_start);
        assertFalse(validity.getText().toString().isEmpty());
    }

    @Test
    public void pullToRefreshShowsATicketBoughtMeanwhile() throws Exception {
        showWallet();
        assertEquals(java.util.Collections.singletonList("Aucun ticket à utiliser."), rows(R.id.rv_ticket_remain));

        buyAndPay("201");
        SwipeRefreshLayout refresh = wallet.getView().findViewById(R.id.refresh_layout);
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();

        assertEquals(java.util.Collections.singletonList("Pass 24 heures"), rows(R.id.rv_ticket_remain));
    }

    @Test
    public void offlineTheCachedListsStay() {
        buyAndPay("101");
        showWallet();
        assertEquals(java.util.Collections.singletonList("Ticket 1 voyage"), rows(R.id.rv_ticket_remain));

        server.stop();
        host.refreshWallet();

        assertEquals(java.util.Collections.singletonList(context.getString(R.string.common_alert_network_error)), host.messages);
        assertEquals(java.util.Collections.singletonList("Ticket 1 voyage"), rows(R.id.rv_ticket_remain));
    }

    @Test
    public void validatingATicketMovesItToInUse() {
        buyAndPay("101");
        showWallet();
        View row = rowOf(R.id.rv_ticket_remain, "Ticket 1 voyage");
        assertEquals("Valider le ticket", ((TextView) row.findViewById(R.id.btn_validate)).getText().toString());

        row.findViewById(R.id.btn_validate).performClick();
        idle();

        assertTrue(host.messages.toString(), host.messages.isEmpty());
        assertEquals(java.util.Collections.singletonList("Aucun ticket à utiliser."), rows(R.id.rv_ticket_remain));
        assertEquals(java.util.Collections.singletonList("Ticket 1 voyage"), rows(R.id.rv_in_use_tickets));
    }

    @Test
    public void aTicketOutsideItsDatesIsRefusedWithTheCodesMessage() {
        buyAndPay("202");
        showWallet();

        rowOf(R.id.rv_ticket_remain, "Abonnement mensuel -26 ans").findViewById(R.id.btn_validate).performClick();
        idle();

        assertEquals(1, host.messages.size());
        String message = host.messages.get(0);
        assertTrue(message, message.startsWith("Ce ticket n'est pas encore validable. Il le sera à partir du "));
        assertEquals(R.string.common_error_validation_date, ErrorCode.NOT_VALIDABLE.getErrorRes());
        assertEquals(java.util.Collections.singletonList("Abonnement mensuel -26 ans"), rows(R.id.rv_ticket_remain));
        assertEquals(java.util.Collections.singletonList("Aucun ticket en cours."), rows(R.id.rv_in_use_tickets));
    }
}
