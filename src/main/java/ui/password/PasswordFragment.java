/*
 * Presents the password-change form for a logged-in user. Three text fields are validated as the
 * user types, and the submit button is enabled only while all checks pass. On submit, the current
 * and new passwords and the stored email become a ChangeRequest action. The email comes from the
 * fragment arguments, with the saved instance state as a fallback when there are no arguments.
 * States passed to render become loading changes or messages, and views are found through a cache
 * that is emptied whenever the view is destroyed.
 */
package ui.password;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import torrolix.map.BaseScreenFragment;

import app.resources.ViewIds;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import form.validation.InputValidator;

import fr.torrolix.grandlac.drawer.DrawerItem;
import fr.torrolix.grandlac.ui.base.BaseTranslator;
import fr.torrolix.grandlac.ui.settings.password.ChangePasswordTranslator;
import fr.torrolix.larochesuryon.R;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import kotlin.text.StringsKt;

import logging.Logger;

public final class PasswordFragment
        extends BaseScreenFragment<PasswordAction, PasswordState, ChangePasswordTranslator> {

    /**
     * Bundle key for the user's email, written by Factory into the arguments and read back by
     * loadEmail.
     */
    public static final String INTENT_CHANGE_PASWORD_USER_EMAIL = "INTENT_CHANGE_PASWORD_USER_EMAIL";

    public static final class Factory {
        /**
         * The email is stored even when null; loadEmail then sets the field to null as well, and a
         * later submit throws NullPointerException at requireNonNull.
         */
        @NonNull
        public PasswordFragment newInstance(@Nullable String email) {
            PasswordFragment f = new PasswordFragment();
            Bundle b = new Bundle();
            b.putString(INTENT_CHANGE_PASWORD_USER_EMAIL, email);
            f.setArguments(b);
            return f;
        }
    }

    public static final Factory FACTORY = new Factory();

    @Override public DrawerItem getDrawerMenu() { return DrawerItem.MENU_PROFILE; }
    @Override public boolean requiresLogin() { return true; }
    @Override public int getLayoutId() { return R.layout.fragment_settings_change_password; }
    @Override public int getTitleResId() { return R.string.menu_label_parameters_base; }
    @Override public boolean hasToolbar() { return true; }
    @Override public boolean isDrawerEnabled() { return false; }
    /**
     * Set only by loadEmail; submit requires it to be non-null.
     */
    public String email;
    /**
     * Maps a view id to the view found for it by findCachedView; emptied by clearViewCache when
     * the view hierarchy goes away.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();
    /**
     * Each outcome maps to a fixed string resource, which is shown through showUpdateError or
     * showUpdateSuccess. Progress instead turns the loading indicator on or off according to its
     * flag.
     */
    @Override
    public void render(@NonNull PasswordState ui){
        if (ui instanceof PasswordState.UpdateFailed) {
            showUpdateError(requireContext(), requireContext().getString(R.string.message_fail_update_password));
        } else if (ui instanceof PasswordState.Updated) {
            showUpdateSuccess(requireContext(), requireContext().getString(R.string.common_alert_password_changed));
            this.setProgress(1);
        } else if (ui instanceof PasswordState.WrongPassword) {
            showUpdateError(requireContext(), requireContext().getString(R.string.parameters_2_popup_wrong_password_base));
        } else if (ui instanceof PasswordState.Progress) {
            boolean load = ((PasswordState.Progress) ui).isInProgress();
            if(load){
                showLoading();
            }else{
                finishLoading();
            }
        }
    }
    /**
     * The activity is the ViewModel owner, so repeated calls within that activity return the same
     * translator, which also outlives recreations of this fragment.
     */
    @Override
    @NonNull
    public ChangePasswordTranslator createTranslator() {
        FragmentActivity activity = requireActivity();
        return new ViewModelProvider(activity, BaseTranslator.FACTORY)
                .get(ChangePasswordTranslator.class);
    }

    /**
     * Null texts are turned into empty strings before validation. Because okNew is false whenever
     * okOld is false, the result equals okNew. For example, a rejected current password returns
     * false without the new and confirmation fields being validated at all.
     */
    public final boolean validateFields(
            @NonNull Context ctx,
            @Nullable String oldPwd,
            @NonNull TextInputLayout tiOld,
            @Nullable String newPwd,
            @NonNull TextInputLayout tiNew,
            @Nullable String confirmPwd,
            @NonNull TextInputLayout tiConfirm,
            boolean showImeErrors
    ) {
        InputValidator.Validator validator = InputValidator.companion;
        boolean okOld = validator.validateCurrentPassword(
                ctx, tiOld,
                oldPwd == null ? "" : oldPwd,
                showImeErrors
        );

        // The new password is only checked once the current one is valid.
        boolean okNew = okOld && validator.validateNewPassword(
                ctx, tiNew, newPwd == null ? "" : newPwd,
                tiConfirm, confirmPwd == null ? "" : confirmPwd,
                showImeErrors,   // showErrorsOnNew
                showImeErrors    // showErrorsOnConfirm
        );

        return okOld && okNew;
    }

    /**
     * Re-reads all three edit texts, validates them together and copies the result into the submit
     * button's enabled state. The watchers pass false for showImeErrors and submit passes true.
     * This must run while the view exists, since findCachedView returns null otherwise and the
     * casts and calls on its result would fail.
     */
    public final boolean updateSubmitState(boolean showImeErrors){
        Context ctx = requireContext();

        String old = String.valueOf(((TextInputEditText)findCachedView(ViewIds.settings_password)).getText());
        String nw  = String.valueOf(((TextInputEditText)findCachedView(ViewIds.settings_password_new)).getText());
        String cf  = String.valueOf(((TextInputEditText)findCachedView(ViewIds.settings_password_new_confirmation)).getText());

        boolean ok = validateFields(
                ctx,
                old, (TextInputLayout) findCachedView(ViewIds.settings_layout_password),
                nw,  (TextInputLayout) findCachedView(ViewIds.settings_layout_password_new),
                cf,  (TextInputLayout) findCachedView(ViewIds.settings_layout_password_new_confirmation),
                showImeErrors
        );

        AppCompatButton btn = (AppCompatButton) findCachedView(ViewIds.btnValidate);
        btn.setEnabled(ok);
        return ok;
    }

    /**
     * Registers one watcher per field. Each watcher first validates the field just edited, passing
     * true for that field's show-error flag and false for the other one. It then re-checks the
     * whole form with showImeErrors false so that the button state follows the latest text. The
     * new and confirmation watchers both call validateNewPassword but swap the two flags.
     */
    public final void attachValidators(){

        ((TextInputEditText)findCachedView(ViewIds.settings_password)).addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {}
            @Override public void afterTextChanged(Editable editable) {
                // Changes that arrive while the screen is not resumed are ignored completely,
                // including the button update.
                if (!isScreenResumed()) return;
                InputValidator.companion.validateCurrentPassword(requireContext(), (TextInputLayout) findCachedView(ViewIds.settings_layout_password), editable.toString(), true);
                updateSubmitState(false);
            }
        });

        ((TextInputEditText)findCachedView(ViewIds.settings_password_new)).addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {}
            @Override public void afterTextChanged(Editable editable) {
                if (!isScreenResumed()) return;
                InputValidator.companion.validateNewPassword(requireContext(), (TextInputLayout) findCachedView(ViewIds.settings_layout_password_new), editable.toString(),
                        (TextInputLayout) findCachedView(ViewIds.settings_layout_password_new_confirmation),
                        String.valueOf(((TextInputEditText)findCachedView(ViewIds.settings_password_new_confirmation)).getText()),
                        true, false);
                updateSubmitState(false);
            }
        });

        ((TextInputEditText)findCachedView(ViewIds.settings_password_new_confirmation)).addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {}
            @Override public void afterTextChanged(Editable editable) {
                if (!isScreenResumed()) return;
                InputValidator.companion.validateNewPassword(
                        requireContext(), (TextInputLayout) findCachedView(ViewIds.settings_layout_password_new),
                        String.valueOf(((TextInputEditText)findCachedView(ViewIds.settings_password_new)).getText()), (TextInputLayout) findCachedView(ViewIds.settings_layout_password_new_confirmation),
                        editable.toString(), false, true
                );
                updateSubmitState(false);
            }
        });
        // Clears the loading indicator once all three listeners are in place.
        finishLoading();
    }

    /**
     * Chooses the text to show. A non-empty message containing FirebaseAuthUserCollisionException,
     * matched without regard to case, becomes the mail-in-use string. Any other non-empty message
     * is shown as is, and a null or empty one falls back to the generic failure string. Any
     * exception thrown while building or showing the message is logged instead of being
     * propagated.
     */
    public final void showUpdateError(@NonNull Context ctx, @Nullable String mMessage){

        try{

            String msg;

            if (mMessage != null && mMessage.length() > 0)
            {
                if (StringsKt.contains(mMessage, "FirebaseAuthUserCollisionException", true))
                {
                    msg = ctx.getString(R.string.common_alert_mail_in_use);
                }
                else
                {
                    msg = mMessage;
                }
            }
            else
            {
                msg = ctx.getString(R.string.message_fail_update_password);
            }
            showError(msg);

        } catch(Exception ex){
            Logger.error(ex);
        }

    }

    /**
     * Uses the same fallback rule as showUpdateError: a null or empty message is replaced by the
     * password-changed string, and exceptions are logged rather than thrown.
     */
    public final void showUpdateSuccess(@NonNull Context ctx, @Nullable String mMessage){

        try{

            String msg;

            if (mMessage != null && mMessage.length() > 0)
            {
               msg = mMessage;
            }
            else
            {
                msg = ctx.getString(R.string.common_alert_password_changed);
            }

            showError(msg);

        } catch(Exception ex){
            Logger.error(ex);
        }

    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        loadEmail(outState);
        super.onSaveInstanceState(outState);
    }

    /**
     * The email is taken from the arguments first. The saved state is consulted only when there is
     * no arguments bundle at all, so arguments that lack the key leave the email unchanged.
     * Listeners are attached on every view creation because each new view comes with fresh edit
     * texts.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle args = getArguments();
        loadEmail(args);
        if (args == null && savedInstanceState != null) {
            loadEmail(savedInstanceState);
        }

        attachValidators();

        AppCompatButton btnValidate = (AppCompatButton) findCachedView(ViewIds.btnValidate);
        btnValidate.setOnClickListener(this::onSubmitClicked);
    }

    /**
     * Leaves email untouched when the bundle is null or lacks the key, so a missing key never
     * clears a value already loaded.
     */
    public final void loadEmail(Bundle args) {
        if(args != null && args.containsKey(INTENT_CHANGE_PASWORD_USER_EMAIL)){
            email = args.getString(INTENT_CHANGE_PASWORD_USER_EMAIL);
        }
    }

    private void onSubmitClicked(@NonNull View v) {
        submit();
    }

    /**
     * Validates with errors shown and stops if anything fails. Otherwise it sends the email with
     * the current and new passwords; the confirmation text is used only for validation and is not
     * part of the action.
     */
    public final void submit() {
        boolean ok = updateSubmitState(true);
        if (!ok) return;
        String email = Objects.requireNonNull(this.email);
        String oldPwd = String.valueOf(((TextInputEditText)findCachedView(ViewIds.settings_password)).getText());
        String newPwd = String.valueOf(((TextInputEditText)findCachedView(ViewIds.settings_password_new)).getText());
        addAction(new PasswordAction.ChangeRequest(email, oldPwd, newPwd));
    }

    @Override
    public void clearViewCache() {
        viewCache.clear();
    }

    // Finds a view in the fragment's root view, remembering every hit.
    public View findCachedView(int id) {
        View view = viewCache.get(id);
        if (view == null) {
            View root = getView();
            if (root == null) return null;
            view = root.findViewById(id);
            if (view != null) {
                viewCache.put(id, view);
            }
        }
        return view;
    }

    /**
     * Emptying the cache here keeps views from the destroyed hierarchy from being returned after
     * the view is recreated.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }
}
