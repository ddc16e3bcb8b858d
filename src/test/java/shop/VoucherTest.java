package shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import fr.torrolix.larochesuryon.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import voucher.VoucherFragment;

import testing.AppRun;

/** Job 15: a gift code redeemed through the drawer's voucher screen, then refused when used again. */
@RunWith(RobolectricTestRunner.class)
public class VoucherTest {
    private AppScreens app;

    @Before
    public void setUp() throws Exception {
        app = new AppScreens("gifted@example.com");
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void theScreenRedeemsTheTypedCodeOnce() throws Exception {
        VoucherFragment screen = AppRun.openFromDrawer(app.main, "Code promo", VoucherFragment.class);
        EditText code = screen.getView().findViewById(R.id.et_voucher_code);
        View redeem = screen.getView().findViewById(R.id.btn_voucher_redeem);
        TextView result = screen.getView().findViewById(R.id.tv_voucher_result);
        // The button starts disabled while the code field is empty, and typing any text enables
        // it.
        assertFalse("no code, no redeem", redeem.isEnabled());
        code.setText("FETEDUBUS");
        assertTrue(redeem.isEnabled());
        redeem.performClick();
        String accepted = app.main.getString(R.string.voucher_label_redeemed);
        // The answer arrives on other threads, so waitUntil runs the main looper until the result
        // shows exactly the redeemed string; contentEquals compares the CharSequence without
        // converting it.
        AppRun.waitUntil(() -> accepted.contentEquals(result.getText()));
        assertEquals(1, app.run.server.getOrderIds().size());

        // the same code again is refused, with the backend's reason
        code.setText("FETEDUBUS");
        redeem.performClick();
        // The result still shows the accepted label from the first redeem, so the wait needs a
        // text that is non-empty and different from it, or it would return at once.
        AppRun.waitUntil(() -> result.length() > 0 && !accepted.contentEquals(result.getText()));
        assertNotEquals(accepted, result.getText().toString());
    }
}
