/*
 * Shows the network's privacy policy. Once its view exists, it asks the translator for the current
 * network id's policy. It then renders each state: the loading indicator on or off, the HTML
 * loaded into its WebView, or an error message. The from_account argument, set through
 * newInstance, decides whether the drawer is usable and which drawer entry is marked.
 */
package privacy;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import androidx.lifecycle.ViewModelProvider;

import app.session.AppConfig;
import app.session.AppUtils;
import fr.torrolix.grandlac.drawer.DrawerItem;
import fr.torrolix.grandlac.ui.base.BaseTranslator;
import fr.torrolix.grandlac.ui.privacy.PrivacyTranslator;
import fr.torrolix.larochesuryon.R;
import privacymodel.PrivacyAction;
import privacymodel.PrivacyState;
import torrolix.map.BaseScreenFragment;

/**
 * The privacy policy of the network, shown as HTML. Opened from the drawer, and from the sign-in
 * and sign-up screens (fromAccount: then it is pushed over them, with no drawer entry).
 */
public final class PrivacyFragment extends BaseScreenFragment<PrivacyAction, PrivacyState, PrivacyTranslator> {

    private static final String ARG_FROM_ACCOUNT = "from_account";

    public static final Companion Companion = new Companion();

    public static final class Companion {
        public PrivacyFragment newInstance(boolean fromAccount) {
            PrivacyFragment fragment = new PrivacyFragment();
            Bundle args = new Bundle();
            args.putBoolean(ARG_FROM_ACCOUNT, fromAccount);
            fragment.setArguments(args);
            return fragment;
        }
    }

    /**
     * Static shortcut to Companion.newInstance, so Java callers need not go through the Companion
     * field.
     */
    public static PrivacyFragment newInstance(boolean fromAccount) {
        return Companion.newInstance(fromAccount);
    }

    /**
     * False when the fragment has no arguments at all, so a fragment built without newInstance
     * behaves as the drawer entry.
     */
    private boolean isFromAccount() {
        return getArguments() != null && getArguments().getBoolean(ARG_FROM_ACCOUNT);
    }

    @Override
    public void render(PrivacyState state) {
        if (state instanceof PrivacyState.OnLoading) {
            if (((PrivacyState.OnLoading) state).isLoading()) {
                showLoading();
            } else {
                finishLoading();
            }
        } else if (state instanceof PrivacyState.OnPrivacy) {
            // The WebView is looked up on each policy state, so a view must exist; requireView
            // throws when it does not.
            WebView webView = requireView().findViewById(R.id.webView);
            AppUtils.loadHtmlContent(webView, ((PrivacyState.OnPrivacy) state).getPrivacy());
        } else if (state instanceof PrivacyState.Error) {
            showError(((PrivacyState.Error) state).getMessage());
        }
    }

    @Override
    public PrivacyTranslator createTranslator() {
        // Scoped to the activity, not the fragment: the same PrivacyTranslator is shared with the
        // activity's other fragments and outlives this view.
        return new ViewModelProvider(requireActivity(), BaseTranslator.FACTORY).get(PrivacyTranslator.class);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs on each view creation, so returning to the screen fetches the policy again.
        addAction(new PrivacyAction.GetPrivacy(AppConfig.getNetworkIdString()));
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_privacy;
    }

    @Override
    public int getTitleResId() {
        return R.string.menu_label_privacy;
    }

    @Override
    public boolean requiresLogin() {
        return false;
    }

    @Override
    public boolean isDrawerEnabled() {
        // Opened over sign-in or sign-up, the drawer is off and no drawer entry is marked.
        return !isFromAccount();
    }

    @Override
    public DrawerItem getDrawerMenu() {
        return isFromAccount() ? null : DrawerItem.MENU_PRIVACY;
    }
}
