package shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import fr.torrolix.larochesuryon.R;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import voucher.VoucherAction;
import voucher.VoucherState;

/** Job 15: a gift code redeemed once, then refused, through VoucherTranslator. */
@RunWith(RobolectricTestRunner.class)
public class VoucherTest {
    private static final String VOUCHER = "fr.torrolix.grandlac.ui.voucher.VoucherTranslator";
    private BackendSession session;

    @BeforeClass
    public static void voucherIsInTheBuild() {
        BackendSession.assumeInTheBuild(VOUCHER);
    }

    @Before
    public void setUp() throws Exception {
        session = new BackendSession("gifted");
    }

    @After
    public void tearDown() {
        session.stop();
    }

    @Test
    public void aCodeIsRedeemedOnceThenRefused() throws Exception {
        TranslatorProbe<VoucherAction, VoucherState> voucher = new TranslatorProbe<>(session.translator(VOUCHER));
        voucher.send(new VoucherAction.Redeem("BIENVENUE85"));
        VoucherState.Redeemed redeemed = voucher.await(VoucherState.Redeemed.class);
        assertEquals(session.networkId, redeemed.getVoucher().getNetworkId());

        voucher.send(new VoucherAction.Redeem("BIENVENUE85"));
        VoucherState.Refused refused = voucher.await(VoucherState.Refused.class);
        assertNotNull(refused.getMessage());
        assertTrue(voucher.states.get(voucher.states.size() - 1) instanceof VoucherState.OnLoading);
        voucher.stop();
    }

    @Test
    public void theScreenRedeemsTheTypedCode() throws Exception {
        BackendSession.assumeInTheBuild("voucher.VoucherFragment");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment screen = (Fragment) Class.forName("voucher.VoucherFragment").getMethod("newInstance").invoke(null);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, screen).commitNow();
        EditText code = host.findViewById(R.id.et_voucher_code);
        View redeem = host.findViewById(R.id.btn_voucher_redeem);
        assertFalse("no code, no redeem", redeem.isEnabled());
        code.setText("FETEDUBUS");
        assertTrue(redeem.isEnabled());
        redeem.performClick();
        TextView result = host.findViewById(R.id.tv_voucher_result);
        String accepted = host.getString(R.string.voucher_label_redeemed);
        long end = System.currentTimeMillis() + 10_000;
        while (!accepted.contentEquals(result.getText()) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(accepted, result.getText().toString());

        // the same code again is refused, with the backend's reason
        code.setText("FETEDUBUS");
        redeem.performClick();
        end = System.currentTimeMillis() + 10_000;
        while (accepted.contentEquals(result.getText()) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertNotEquals(accepted, result.getText().toString());
        assertTrue(result.getText().length() > 0);
    }

    @Test
    public void anUnknownCodeIsRefused() throws Exception {
        TranslatorProbe<VoucherAction, VoucherState> voucher = new TranslatorProbe<>(session.translator(VOUCHER));
        voucher.send(new VoucherAction.Redeem("NOSUCHCODE"));
        voucher.await(VoucherState.Refused.class);
        voucher.stop();
    }
}
