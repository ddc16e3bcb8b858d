/*
 * Screen for changing the signed-in user's phone number. onViewCreated shows the current number
 * from the Firebase user, builds the PhoneResponseHandler and shows a snackbar, then wires the
 * save button. Saving starts PhoneActivity in UPDATE mode with request code 34; the result goes to
 * the handler, whose onPhoneOnly callback queues a PhoneNumberAction through addAction. render
 * turns Loading, Message and Success states into a progress indicator, an error or a success
 * dialog, and both the dialog and the snackbar's cancel action leave the screen through
 * onBackPressed.
 */
package app.ui.phone;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import auth.TorrolixPassAuthHolder;
import torrolix.map.BaseScreenFragment;
import app.resources.ViewIds;
import app.session.DialogUtils;
import app.auth2.PhoneResponseHandler;

import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.auth.FirebaseUser;

import fr.torrolix.grandlac.drawer.DrawerItem;
import fr.torrolix.grandlac.ui.base.BaseTranslator;
import fr.torrolix.grandlac.ui.settings.phone.PhoneModificationTranslator;
import fr.torrolix.ticket.service.login.phone.firebaseui.PhoneActivity;
import fr.torrolix.ticket.service.login.phone.firebaseui.PhoneAuthMode;

import java.util.LinkedHashMap;
import java.util.Map;

public final class PhoneModificationFragment extends BaseScreenFragment<PhoneAction, PhoneModificationUi, PhoneModificationTranslator> {
    public static final Factory Companion = new Factory();
    /**
     * Assigned in setupPhoneSection and read in onActivityResult, so handling a code 34 result
     * relies on onViewCreated having run first.
     */
    public PhoneResponseHandler phoneHelper;
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    /**
     * Static entry point that the handler callback uses to hand an action to the base class's
     * addAction.
     */
    public static final void dispatchAction(PhoneModificationFragment fragment, PhoneAction action) {
        fragment.addAction(action);
    }

    public static final void onSnackbarCancelClicked(PhoneModificationFragment fragment, View view) {
        // getActivity is null once the fragment is detached, and then the tap does nothing.
        ComponentActivity lifecycleActivity = fragment.getActivity();
        if (lifecycleActivity != null) {
            lifecycleActivity.onBackPressed();
        }
    }

    public static final void onSaveClicked(PhoneModificationFragment fragment, View view) {
        // 34 is the request code checked in onActivityResult.
        fragment.startActivityForResult(PhoneActivity.createIntent(fragment.requireContext(),
                PhoneAuthMode.UPDATE), 34);
    }

    public static final void onSuccessDialogConfirmed(PhoneModificationFragment fragment, DialogInterface dialogInterface, int which) {
        // Dismisses first, so the dialog closes even when there is no activity to go back in.
        dialogInterface.dismiss();
        ComponentActivity lifecycleActivity = fragment.getActivity();
        if (lifecycleActivity != null) {
            lifecycleActivity.onBackPressed();
        }
    }

    @Override
    public DrawerItem getDrawerMenu() {
        return DrawerItem.MENU_PROFILE;
    }

    public final void setupPhoneSection(View view) {
        FirebaseUser currentUser = TorrolixPassAuthHolder.INSTANCE.getTorrolixPassAuth().getCurrentUser();
        CharSequence currentPhone = currentUser == null ? null : currentUser.getPhoneNumber();
        // An empty number is treated like having no user: both phone text views are hidden instead
        // of showing blank text.
        if (currentPhone == null || currentPhone.length() == 0) {
            ((TextView) findCachedView(ViewIds.tv_reminder_phone)).setVisibility(View.GONE);
            ((TextView) findCachedView(ViewIds.tv_current_phone)).setVisibility(View.GONE);
        } else {
            int reminderId = ViewIds.tv_reminder_phone;
            // Underline the reminder text.
            ((TextView) findCachedView(reminderId)).setPaintFlags(((TextView) findCachedView(reminderId)).getPaintFlags() + Paint.UNDERLINE_TEXT_FLAG);
            ((TextView) findCachedView(ViewIds.tv_current_phone)).setText(currentUser != null ? currentUser.getPhoneNumber() : null);
        }
        // Created again on each onViewCreated, replacing any previous handler; only onPhoneOnly
        // acts, turning the number into a PhoneNumberAction, while onSuccess is ignored.
        phoneHelper = new PhoneResponseHandler(new PhoneResponseHandler.PhoneAuthCallback() {
            @Override
            public void onPhoneOnly(String phoneNumber) {
                PhoneModificationFragment.dispatchAction(PhoneModificationFragment.this, new PhoneAction.PhoneNumberAction(phoneNumber));
            }

            @Override
            public void onSuccess(String token, boolean newUser, String phoneNumber) {
                // Not used when only the phone number is updated.
            }
        });
        PhoneModificationFragment fragment = this;
        // Shown for 5000 ms each time the view is created; its cancel action goes back just as the
        // success dialog does, and the action text is white.
        Snackbar.make(view, fr.torrolix.larochesuryon.R.string.mailupdate_snackbar, 5000)
                .setAction(getString(fr.torrolix.larochesuryon.R.string.common_button_cancel), clickedView -> onSnackbarCancelClicked(fragment, clickedView))
                .setActionTextColor(Color.parseColor("#FFFFFF")).show();
    }

    @Override
    public void render(PhoneModificationUi ui) {
        // Message ends any loading state before showing the error; Loading shows or hides the
        // indicator by its flag; Success opens the dialog; any other subtype is ignored.
        if (ui instanceof PhoneModificationUi.Message) {
            finishLoading();
            showError(((PhoneModificationUi.Message) ui).getMessage());
        } else if (ui instanceof PhoneModificationUi.Loading) {
            if (((PhoneModificationUi.Loading) ui).isLoading()) {
                showLoading();
            } else {
                finishLoading();
            }
        } else if (ui instanceof PhoneModificationUi.Success) {
            showSuccessDialog();
        }
    }

    @SuppressLint("RestrictedApi")
    public final void setupSaveButton() {
        PhoneModificationFragment fragment = this;
        ((Button) findCachedView(ViewIds.btn_save)).setOnClickListener(view -> onSaveClicked(fragment, view));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Matches the request code used in onSaveClicked; results with other codes go to the base
        // class.
        if (requestCode == 34) {
            PhoneResponseHandler phoneHelper = this.phoneHelper;
            phoneHelper.handleResult(resultCode, data);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // setupPhoneSection creates phoneHelper, which onActivityResult needs once the activity
        // started by the save button returns.
        setupPhoneSection(view);
        setupSaveButton();
    }

    @Override
    public PhoneModificationTranslator createTranslator() {
        FragmentActivity activity = requireActivity();
        // Activity-scoped, so the translator outlives this fragment's view and is shared with
        // other fragments of the activity that request the same class.
        ViewModel viewModel = new ViewModelProvider(activity, BaseTranslator.FACTORY).get(PhoneModificationTranslator.class);
        return (PhoneModificationTranslator) viewModel;
    }

    public final void showSuccessDialog() {
        // Re-reads the Firebase user so the text view shows the user's number as it is now, before
        // the dialog appears.
        FirebaseUser currentUser = TorrolixPassAuthHolder.INSTANCE.getTorrolixPassAuth().getCurrentUser();
        ((TextView) findCachedView(ViewIds.tv_current_phone)).setText(currentUser == null ? null : currentUser.getPhoneNumber());
        PhoneModificationFragment fragment = this;
        // The dialog's listener runs onSuccessDialogConfirmed, which dismisses it and leaves the
        // screen.
        DialogUtils.showDialog(requireContext(), getString(fr.torrolix.larochesuryon.R.string.app_name),
                getString(fr.torrolix.larochesuryon.R.string.phoneupdate_alert_successful_message),
                (dialog, which) -> onSuccessDialogConfirmed(fragment, dialog, which), null, getString(fr.torrolix.larochesuryon.R.string.common_button_ok), null);
    }

    @Override
    public void clearViewCache() {
        viewCache.clear();
    }

    @Override
    public int getLayoutId() {
        return fr.torrolix.larochesuryon.R.layout.fragment_settings_phone_modification;
    }

    @Override
    public int getTitleResId() {
        return fr.torrolix.larochesuryon.R.string.phoneupdate_title;
    }

    @Override
    public boolean hasToolbar() {
        return true;
    }

    @Override
    public boolean requiresLogin() {
        return true;
    }

    @Override
    public boolean isDrawerEnabled() {
        return false;
    }

    /**
     * Same lookup as in DetailsTicketFragment: the cached view, or else a search under getView()
     * that is cached only when found; null when there is no view or the id is absent.
     */
    public View findCachedView(int id) {
        Map<Integer, View> viewCache = this.viewCache;
        View view = viewCache.get(id);
        if (view == null) {
            View root = getView();
            if (root != null) {
                view = root.findViewById(id);
                if (view != null) {
                    viewCache.put(id, view);
                    return view;
                }
            }
            view = null;
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing after super drops views of the destroyed hierarchy, so a recreated view is
        // looked up afresh.
        clearViewCache();
    }

    public static final class Factory {

        public Factory() {
            super();
        }

        /**
         * Takes no arguments, because the screen reads the current number from the Firebase user.
         */
        public final PhoneModificationFragment create() {
            return new PhoneModificationFragment();
        }
    }
}
