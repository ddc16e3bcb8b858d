/*
 * Puts two lines (items 101 and 201, one each) straight into the basket and hosts
 * PaymentStep3Fragment alone in a bare FragmentActivity. The fragment's callback is replaced by a
 * NavigationListener proxy whose only effect is recording every fragment passed to
 * replaceFragment. Going on to step 4 is therefore seen as one recorded PaymentStep4Fragment.
 * Removing the second row must shrink both the stored basket and the list's adapter to the first
 * line. Sign-in goes through UserSession directly, and the basket, kept per application rather
 * than per activity, is cleared on both sides of the test.
 */
package shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.basket.BasketManager;
import auth.PassShop;
import auth.UserSession;
import fr.torrolix.larochesuryon.R;
import fr.torrolix.ticket.common.model.payment.BasketItem;
import fr.torrolix.ticket.common.model.products.ProductType;
import fr.torrolix.ticket.common.model.products.ShopItem;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import payment.ui.PaymentStep4Fragment;
import stepthree.PaymentStep3Fragment;
import torrolix.map.NavigationListener;

import testing.AppRun;

/**
 * Checkout step 3 (stepthree.PaymentStep3Fragment): a basket whose lines are valid in several
 * departments goes through it after step 2 (StepNavigation.showLegacySteps); the user takes a line
 * out of the basket there and goes on to step 4. (The basket's department ids come from nowhere
 * yet, so StepNavigation never picks this step from the cart: the step is opened as it opens it.)
 */
@RunWith(RobolectricTestRunner.class)
public class CheckoutStep3Test {
    private AppRun run;
    /** The fragments the screens asked the host to show, in order. */
    private final List<Fragment> replaced = new ArrayList<>();
    private NavigationListener host;

    @Before
    public void setUp() throws Exception {
        run = new AppRun();
        // blockingGet waits for the sign-in to finish before the basket is touched.
        UserSession.INSTANCE.login("idtoken:step3-buyer:step3-buyer@example.com").blockingGet();
        BasketManager.INSTANCE.getBasket(run.app).clear();
        // The host activity's part: remember what it is asked to show; the rest answers defaults.
        InvocationHandler handler = (proxy, method, args) -> {
            // Matched by name only, so every replaceFragment call is recorded and its first
            // argument is taken as the fragment.
            if (method.getName().equals("replaceFragment")) {
                replaced.add((Fragment) args[0]);
            }
            // Every method answers a neutral value chosen by its return type: false, 0, an empty
            // list, and otherwise null.
            Class<?> type = method.getReturnType();
            if (type == boolean.class) {
                return false;
            }
            if (type == int.class) {
                return 0;
            }
            if (type == List.class) {
                return Collections.emptyList();
            }
            return null;
        };
        host = (NavigationListener) Proxy.newProxyInstance(NavigationListener.class.getClassLoader(),
                new Class<?>[] {NavigationListener.class}, handler);
    }

    @After
    public void tearDown() {
        BasketManager.INSTANCE.getBasket(run.app).clear();
        run.stop();
    }

    /**
     * One unit of the item, keyed by the item's own key, as a line the basket can store.
     */
    private BasketItem line(List<ProductType> types, String shopItemId) {
        ShopItem item = AppRun.shopItem(types, shopItemId);
        BasketItem line = new BasketItem(item.getItemKey(), 1, item);
        return line;
    }

    /**
     * Five passes over the main looper, so work posted while an earlier pass runs also gets done.
     */
    private static void idle() {
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Measures the list 1080 pixels wide and at most 20000 tall, then lays it out, so every line
     * gets a child view. The child counts and getChildAt calls below depend on this pass.
     */
    private static RecyclerView laidOut(RecyclerView rv) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, 20000);
        return rv;
    }

    @Test
    public void aLineTakenOutOnStepThreeAndTheUserGoesOnToStepFour() throws Exception {
        List<ProductType> types = PassShop.INSTANCE.getProducts(run.networkId).blockingGet();
        BasketItem single = line(types, "101");
        BasketItem pass = line(types, "201");
        BasketManager.INSTANCE.getBasket(run.app).addItem(single);
        BasketManager.INSTANCE.getBasket(run.app).addItem(pass);

        // step 3 as StepNavigation opens it
        PaymentStep3Fragment step3 = PaymentStep3Fragment.Companion.newInstance(new ArrayList<>(Arrays.asList(3, 4)));

        // A plain FragmentActivity whose MaterialComponents theme is set before the fragment is
        // added, so the theme is in place when the fragment's views inflate.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.setTheme(R.style.Theme_MaterialComponents_Light_NoActionBar);
        FrameLayout container = new FrameLayout(activity);
        // replace needs the container's id, so one is generated.
        container.setId(View.generateViewId());
        activity.setContentView(container, new ViewGroup.LayoutParams(1080, 1920));
        // commitNow attaches the fragment and creates its view at once, so getView() is usable
        // right after.
        activity.getSupportFragmentManager().beginTransaction().replace(container.getId(), step3).commitNow();
        // the screen's navigation goes to the host (BaseScreenFragment.callback)
        step3.callback = host;
        // The looper is run only after the callback points at the proxy.
        idle();

        RecyclerView lines = laidOut(step3.getView().findViewById(R.id.cart_items_recycle_view));
        assertEquals(2, lines.getAdapter().getItemCount());
        // Equal child and item counts show that the layout pass produced a row for each line.
        assertEquals(2, lines.getChildCount());

        // the rows follow the stored basket's order
        List<BasketItem> before = BasketManager.INSTANCE.getBasket(run.app).getItems();
        // Child 1 is the second stored line, so the line that must remain is before.get(0).
        lines.getChildAt(1).findViewById(R.id.view_holder_panier_delete).performClick();
        idle();

        List<BasketItem> left = BasketManager.INSTANCE.getBasket(run.app).getItems();
        assertEquals("the line is out of the stored basket", 1, left.size());
        assertEquals(before.get(0).getItemKey(), left.get(0).getItemKey());
        // Laid out again after the removal before the adapter is counted.
        assertEquals(1, laidOut(lines).getAdapter().getItemCount());

        View next = step3.getView().findViewById(R.id.button_payment_next_step);
        assertTrue(next.isEnabled());
        next.performClick();
        idle();

        // Exactly one recording, so nothing before this click asked the host to change screens.
        assertEquals(1, replaced.size());
        assertTrue(replaced.get(0) instanceof PaymentStep4Fragment);
    }
}
