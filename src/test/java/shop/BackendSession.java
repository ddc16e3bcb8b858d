package shop;

import android.app.Application;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;

import auth.CoreClient;
import auth.UserSession;
import backendstub.BackendServer;
import fr.torrolix.larochesuryon.R;
import fr.torrolix.ticket.common.model.TorrolixNetworkConfiguration;
import fr.torrolix.ticket.common.model.products.ProductType;
import fr.torrolix.ticket.common.model.products.ShopItem;

import java.util.List;

import org.junit.Assume;

import org.robolectric.RuntimeEnvironment;

/**
 * The app (App, the manifest's application) pointed at the backend stand-in, a signed-in account,
 * and translators made as the screens make them (BaseTranslator.FACTORY, which injects the app's
 * component). The app's classes are named, not imported: while the app's core (App,
 * BaseTranslator) or a translator is left out of the build, the tests that need it are skipped.
 */
final class BackendSession {
    final BackendServer server;
    final Application app;
    final String networkId;
    private final ViewModelStore screens = new ViewModelStore();

    BackendSession(String uid) throws Exception {
        server = new BackendServer(0);
        server.start();
        app = RuntimeEnvironment.getApplication();
        networkId = String.valueOf(app.getResources().getInteger(R.integer.configuration_network_id));
        CoreClient.INSTANCE.loadConfiguration(app, new TorrolixNetworkConfiguration(server.getBaseUrl(), networkId, null));
        UserSession.INSTANCE.login("idtoken:" + uid + ":" + uid + "@example.com").blockingGet();
    }

    static final String APP = "fr.torrolix.grandlac.App";
    static final String BASE_TRANSLATOR = "fr.torrolix.grandlac.ui.base.BaseTranslator";

    /** Skips the calling test class unless these classes (and the app's core) are in the build. */
    static void assumeInTheBuild(String... classNames) {
        for (String name : new String[] {APP, BASE_TRANSLATOR}) {
            Assume.assumeTrue(name + " is left out of the build", exists(name));
        }
        for (String name : classNames) {
            Assume.assumeTrue(name + " is left out of the build", exists(name));
        }
    }

    static boolean exists(String className) {
        try {
            Class.forName(className, false, BackendSession.class.getClassLoader());
            return true;
        } catch (ClassNotFoundException | LinkageError e) {
            return false;
        }
    }

    @SuppressWarnings("unchecked")
    Object translator(String className) throws ReflectiveOperationException {
        ViewModelProvider.Factory factory = (ViewModelProvider.Factory) Class.forName(BASE_TRANSLATOR).getField("FACTORY").get(null);
        return new ViewModelProvider(screens, factory).get((Class<? extends ViewModel>) Class.forName(className));
    }

    void stop() {
        screens.clear();
        server.stop();
    }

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
