/*
 * Wires the voucher screen to its translator: onViewCreated lets the redeem button follow the code
 * field's text, and a tap sends the trimmed code as a Redeem action, while render turns each
 * VoucherState into spinner, button, field and result-text changes. The button is turned off on
 * tap and turned back on only when an OnLoading(false) state arrives, judged on the field's text
 * at that moment. The translator comes from the activity's ViewModelProvider, so it is kept when
 * the fragment's view is rebuilt.
 */
package voucher;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import fr.torrolix.grandlac.drawer.DrawerItem;
import fr.torrolix.grandlac.ui.base.BaseTranslator;
import fr.torrolix.grandlac.ui.voucher.VoucherTranslator;
import fr.torrolix.larochesuryon.R;

import torrolix.map.BaseScreenFragment;

/**
 * The drawer's "Code promo" screen: the user types a gift code and redeems it for the signed-in
 * account (VoucherTranslator). An accepted code puts its gift in the wallet; a refused one shows
 * the backend's reason.
 */
public final class VoucherFragment extends BaseScreenFragment<VoucherAction, VoucherState, VoucherTranslator> {

    public static VoucherFragment newInstance() {
        return new VoucherFragment();
    }

    @Override public DrawerItem getDrawerMenu() { return DrawerItem.MENU_VOUCHER; }
    @Override public boolean requiresLogin() { return true; }
    @Override public int getLayoutId() { return R.layout.fragment_voucher; }
    @Override public int getTitleResId() { return R.string.drawer_voucher; }

    @NonNull
    @Override
    public VoucherTranslator createTranslator() {
        // Scoped to the activity, not the fragment, so every get with this class on the same
        // activity returns the same VoucherTranslator, and it outlives this fragment's view.
        return new ViewModelProvider(requireActivity(), BaseTranslator.FACTORY).get(VoucherTranslator.class);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        EditText code = view.findViewById(R.id.et_voucher_code);
        View redeem = view.findViewById(R.id.btn_voucher_redeem);
        code.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) { }
            @Override public void afterTextChanged(Editable s) {
                // Blank input such as "   " trims to length 0 and leaves the button off, so no
                // empty code can be sent.
                redeem.setEnabled(s.toString().trim().length() > 0);
            }
        });
        redeem.setOnClickListener(v -> {
            // Turning the button off before the action is queued stops a second tap from sending
            // the same code while the first is pending; render's OnLoading(false) branch is what
            // turns it back on.
            redeem.setEnabled(false);
            hideKeyboard(code);
            addAction(new VoucherAction.Redeem(code.getText().toString().trim()));
        });
    }

    @Override
    public void render(VoucherState ui) {
        View root = getView();
        // States can reach render when the fragment has no view, for example after it is
        // destroyed; those states are dropped.
        if (root == null) {
            return;
        }
        TextView result = root.findViewById(R.id.tv_voucher_result);
        EditText code = root.findViewById(R.id.et_voucher_code);
        if (ui instanceof VoucherState.OnLoading) {
            if (((VoucherState.OnLoading) ui).isLoading()) {
                showLoading();
            } else {
                finishLoading();
                // The button is turned on again only if the field still holds non-blank text, the
                // same test the text watcher uses.
                root.findViewById(R.id.btn_voucher_redeem).setEnabled(code.getText().toString().trim().length() > 0);
            }
        } else if (ui instanceof VoucherState.Redeemed) {
            result.setText(R.string.voucher_label_redeemed);
            // Clearing the field also fires the text watcher with empty text, which turns the
            // redeem button off until a new code is typed.
            code.setText(null);
        } else if (ui instanceof VoucherState.Refused) {
            String message = ((VoucherState.Refused) ui).getMessage();
            // A Refused state with a null message, such as one carrying no backend reason, shows
            // the generic error string instead.
            result.setText(message != null ? message : getString(R.string.common_alert_error));
        }
    }
}
