package shop;

import static org.junit.Assert.assertNotNull;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import fr.torrolix.larochesuryon.R;
import fr.torrolix.ticket.common.model.products.ProductType;
import fr.torrolix.ticket.common.model.products.ShopItem;

import java.util.List;

import testing.AppRun;

/**
 * The app as it runs after sign-in (testing.AppRun: the start, then a complete account signed in
 * through Login), its drawer, and the screen MainActivity shows in its content frame.
 */
final class AppScreens {
    final AppRun run;
    final FragmentActivity main;

    AppScreens(String email) throws Exception {
        run = new AppRun();
        main = run.signedIn(email);
    }

    void stop() {
        run.stop();
    }

    Fragment screen() {
        return AppRun.screen(main);
    }

    /** Opens the drawer and taps the row with this label; waits for that screen. */
    <T extends Fragment> T openFromDrawer(String label, Class<T> screenClass) throws InterruptedException {
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        drawer.openDrawer(Gravity.START);
        AppRun.idle();
        View row = AppRun.find(main.findViewById(R.id.drawerContentContainer), label);
        assertNotNull(label + " not in " + AppRun.texts(main.findViewById(R.id.drawerContentContainer)), row);
        while (!row.isClickable() && row.getParent() instanceof View) {
            row = (View) row.getParent();
        }
        row.performClick();
        return waitFor(screenClass);
    }

    <T extends Fragment> T waitFor(Class<T> screenClass) throws InterruptedException {
        AppRun.waitUntil(() -> screenClass.isInstance(screen()) && screen().getView() != null);
        return screenClass.cast(screen());
    }

    /** The row (a direct child of the list) that shows this text. */
    static View row(ViewGroup list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppRun.find(list.getChildAt(i), text) != null) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError(text + " not in " + AppRun.texts(list));
    }

    /** The shop item of that id among the network's product types. */
    static ShopItem shopItem(List<ProductType> types, String shopItemId) {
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
        return null;
    }
}
