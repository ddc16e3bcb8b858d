/*
 * Drives the reset-password screen. The reset button is enabled only while the typed text passes
 * email validation, and a click sends a SubmitEmail action when the network is up. ResetUiState
 * values arrive through render, which toggles the loading indicator and shows either an error text
 * or the sent confirmation. The translator comes from a ViewModelProvider scoped to the activity,
 * so it outlives this fragment's views. Views are looked up through a per-fragment cache that is
 * emptied when the view is destroyed.
 */
package app.resetpassword;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.resources.ViewIds;
import app.session.AppUtils;
import app.util3.NameValidator;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import fr.torrolix.grandlac.App;
import fr.torrolix.grandlac.drawer.DrawerItem;
import fr.torrolix.grandlac.ui.base.BaseTranslator;
import fr.torrolix.grandlac.ui.resetpassword.ResetPasswordTranslator;
import fr.torrolix.larochesuryon.R;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.LinkedHashMap;
import java.util.Map;

import torrolix.map.BaseScreenFragment;

import logging.Logger;

public final class ResetPasswordFragment extends BaseScreenFragment<ResetAction, ResetUiState, ResetPasswordTranslator> {
    public static final Companion Companion = new Companion(null);
    /**
     * Maps view ids to views found in the current hierarchy; it must be emptied when the views go
     * away, or views from a destroyed layout would be returned.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    /**
     * Handles the click event for the reset button.
     *
     * Hides the keyboard and checks if the network is available. If it is, it submits the email address.
     * Otherwise, it shows an error message.
     */
    public static final void onResetClick(ResetPasswordFragment fragment, View v) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");

        // The keyboard closes in both branches, including when the network check fails.
        fragment.hideKeyboard(v);

        // With no connectivity no action is queued, so the request never leaves the fragment.
        if (AppUtils.isNetworkAvailable(fragment.requireContext())) {
            fragment.submitEmail();
        } else {
            String error = App.getAppContext().getString(R.string.common_alert_network_error);
            fragment.showError(error);
        }
    }

    /**
     * Returns true only when the email is non-empty and well-formed, and both failures produce the
     * same message. With update true, it also stops loading and passes the message, or the empty
     * string, to the input layout; exceptions from that UI step are logged and do not change the
     * result. Example: an empty string takes the first branch, sets the email-check text and
     * returns false.
     */
    public final boolean validateEmail(Context context, String email, boolean update) {
        String error;

        Intrinsics.checkNotNullParameter(context, "context");
        if (!NameValidator.isNotEmpty(email))
        {
            error = context.getString(R.string.common_alert_email_check);
            Intrinsics.checkNotNullExpressionValue(error, "context.getString(R.stri…common_alert_email_check)");
            Logger.log("" + error);
        } else if (!NameValidator.isValidEmail(email)) {
            error = context.getString(R.string.common_alert_email_check);
            Intrinsics.checkNotNullExpressionValue(error, "context.getString(R.stri…common_alert_email_check)");
            Logger.log(error);
        } else {
            error = "";
        }
        if (update)
        {
            try {
                finishLoading();
                showEmailError(error);
            } catch (Exception e) {
                Logger.logException(e);
            }
        }
        return Intrinsics.areEqual(error, "");
    }

    /**
     * The text watcher uses this to skip edits made while the screen is not resumed, which leaves
     * the button state unchanged.
     */
    public static final boolean isInputReady(ResetPasswordFragment thiz) {
        return thiz.isScreenResumed();
    }

    /**
     * Error and PasswordSent both stop loading first, and the sent confirmation goes through the
     * same showError path as failures. Any other state is ignored.
     */
    @Override
    public void render(ResetUiState state) {
        Intrinsics.checkNotNullParameter(state, "state");
        if (state instanceof ResetUiState.Loading) {
            if (((ResetUiState.Loading) state).getVisible()) {
                showLoading();
            } else {
                finishLoading();
            }
        } else if (state instanceof ResetUiState.Error) {
            finishLoading();
            showError(((ResetUiState.Error) state).getMessage());
        } else if (state instanceof ResetUiState.PasswordSent) {
            finishLoading();
            String passwordSentMessage = requireContext().getString(R.string.common_alert_get_password)
                    ;
            showError(passwordSentMessage);
        }
    }

    public final void submitEmail() {
       // String.valueOf turns a null Editable into the text "null" instead of throwing.
       String email = String.valueOf(((TextInputEditText) findCachedView(ViewIds.reset_identifier)).getText());

        // Trim surrounding whitespace
        email = email.trim();

        // Only queues the request; this fragment never calls the account service itself.
        addAction(new ResetAction.SubmitEmail(email));
    }

    /**
     * The error is set on the TextInputLayout that wraps the field, not on the edit text.
     */
    public final void showEmailError(String error) {
        AppUtils.updateError((TextInputLayout) findCachedView(ViewIds.reset_layout_identifier), error);
    }

    /**
     * These overrides configure the base screen: no status bar padding, the reset layout, no
     * drawer menu, a string-resource title, no login required, a toolbar and a disabled drawer.
     */
    @Override
    public boolean useStatusBarPadding() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_reset_password;
    }

    @Override
    public DrawerItem getDrawerMenu() {
        return null;
    }

    @Override
    public int getTitleResId() {
        return R.string.login_button_forgot_base;
    }

    @Override
    public boolean requiresLogin() {
        return false;
    }

    @Override
    public boolean hasToolbar() {
        return true;
    }

    @Override
    public boolean isDrawerEnabled() {
        return false;
    }

    /**
     * Scoping to the activity means any fragment of that activity requesting
     * ResetPasswordTranslator gets the same instance, so its state survives a recreated view.
     */
    @Override
    public ResetPasswordTranslator createTranslator() {
        FragmentActivity requireActivity = requireActivity();
        Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
        ViewModel viewModel = new ViewModelProvider(requireActivity, BaseTranslator.FACTORY).get(ResetPasswordTranslator.class);
        Intrinsics.checkNotNullExpressionValue(viewModel, "ViewModelProvider(this, …tory).get(VM::class.java)");
        return (ResetPasswordTranslator) viewModel;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        // The button starts disabled and turns on only once the watcher sees text that validates.
        int i = ViewIds.button_reset;
        ((AppCompatButton) findCachedView(i)).setOnClickListener(view1 -> onResetClick(ResetPasswordFragment.this, view1));
        ((AppCompatButton) findCachedView(i)).setEnabled(false);
        ((TextInputEditText) findCachedView(ViewIds.reset_identifier)).addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                Intrinsics.checkNotNullParameter(editable, "editable");
                if (ResetPasswordFragment.isInputReady(ResetPasswordFragment.this)) {
                    AppCompatButton appCompatButton = (AppCompatButton) ResetPasswordFragment.this.findCachedView(ViewIds.button_reset);
                    ResetPasswordFragment resetPasswordFragment = ResetPasswordFragment.this;
                            Context requireContext = resetPasswordFragment.requireContext();
                            Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
                    // Validation runs with update true, so each edit also refreshes the field's
                    // error text.
                    appCompatButton.setEnabled(resetPasswordFragment.validateEmail(requireContext, editable.toString(), true));
                }
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                Intrinsics.checkNotNullParameter(charSequence, "charSequence");
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                Intrinsics.checkNotNullParameter(charSequence, "charSequence");
            }
        });
    }

    public static final class Companion {
        public Companion() {
        }

        public final ResetPasswordFragment newInstance() {
            return new ResetPasswordFragment();
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * Returns the cached view, or finds it under the root view and caches it. With no root view or
     * no such id it returns null and caches nothing, so a later call retries the lookup.
     */
    public View findCachedView(int i) {
        Map<Integer, View> map = this.viewCache;
        View view = map.get(Integer.valueOf(i));
        if (view == null) {
            View view2 = getView();
            if (view2 == null || (view = view2.findViewById(i)) == null) {
                return null;
            }
            map.put(Integer.valueOf(i), view);
        }
        return view;
    }

    @Override
    public void clearViewCache() {
        this.viewCache.clear();
    }

    @Override
    public void onDestroyView() {
        // Drops references to the destroyed views; later lookups go through getView again.
        super.onDestroyView();
        clearViewCache();
    }
}
