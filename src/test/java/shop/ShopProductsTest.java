package shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 11: the shop's product list, through ShopTranslator as the shop screen joins it. */
@RunWith(RobolectricTestRunner.class)
public class ShopProductsTest {
    private static final String SHOP = "fr.torrolix.grandlac.ui.shop.ShopTranslator";
    private BackendSession session;

    @BeforeClass
    public static void shopIsInTheBuild() {
        BackendSession.assumeInTheBuild(SHOP, "app.session.OrderSession");
    }

    @Before
    public void setUp() throws Exception {
        session = new BackendSession("shopper");
    }

    @After
    public void tearDown() {
        session.stop();
    }

    @Test
    public void theNetworksProductTypesAreListedAndItsConfigKept() throws Exception {
        TranslatorProbe<ShopAction, ShopState> shop = new TranslatorProbe<>(session.translator(SHOP));
        shop.send(new ShopAction.GetProducts());
        ShopState.Success shown = shop.await(ShopState.Success.class);
        assertNotNull("single ticket", BackendSession.shopItem(shown.getProductTypes(), "101"));
        assertNotNull("ten-trip book", BackendSession.shopItem(shown.getProductTypes(), "102"));
        assertTrue("loading first", shop.states.get(0) instanceof ShopState.OnLoading);
        shop.await(ShopState.OnLoading.class, loading -> !loading.getShow());
        assertNotNull("the network config kept for the order", Class.forName("app.session.OrderSession").getMethod("getNetworkConfig").invoke(null));
        assertEquals(ShopState.OnLoading.class, shop.states.get(shop.states.size() - 1).getClass());
        shop.stop();
    }
}
