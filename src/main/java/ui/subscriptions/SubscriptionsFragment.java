/*
 * Shows the user's subscriptions. Once the view is created it sends a Load event, and render turns
 * each incoming state into the list, an empty-state panel, an error or a loading indicator. Each
 * row is bound by SubscriptionRowBinder, and a button opens the tacit renewal page built from the
 * configured network domain. Views come from a per-fragment cache that is cleared when the view is
 * destroyed. The network configuration comes from newInstance's arguments and is carried across
 * recreation in saved state.
 */
package ui.subscriptions;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.resources.ViewIds;

import app.session.AppConfig;

import app.util3.AppUtilsKt;

import fr.torrolix.grandlac.drawer.DrawerItem;
import fr.torrolix.grandlac.ui.base.BaseTranslator;
import fr.torrolix.grandlac.ui.settings.subscriptions.SettingsSubscriptionsTranslator;
import fr.torrolix.larochesuryon.R;
import fr.torrolix.ticket.common.model.payment.Subscription;
import fr.torrolix.ticket.common.model.products.NetworkConfig;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

import recycler.ListBindingAdapter;

import torrolix.map.BaseScreenFragment;

import kotlin.Unit;

import kotlin.collections.CollectionsKt;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class SubscriptionsFragment extends BaseScreenFragment<SubscriptionEvent, SubscriptionsUiState, SettingsSubscriptionsTranslator> {
    public static final Companion Companion = new Companion(null);
    private static final String ARG_NETWORK_CONFIG = "ARG_NETWORK_CONFIG";
    public NetworkConfig networkConfig;
    /**
     * Maps view ids to views found in the current view hierarchy; it must be emptied when that
     * hierarchy goes away, which onDestroyView does.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }

        /**
         * Build the fragment this way so that onCreate finds the network configuration under
         * ARG_NETWORK_CONFIG in its arguments.
         */
        public final SubscriptionsFragment newInstance(NetworkConfig networkConfig) {
            Bundle bundle = new Bundle();
            bundle.putParcelable(SubscriptionsFragment.ARG_NETWORK_CONFIG, networkConfig);
            SubscriptionsFragment fragment = new SubscriptionsFragment();
            fragment.setArguments(bundle);
            return fragment;
        }
    }

    @Override
    public SettingsSubscriptionsTranslator createTranslator() {
        FragmentActivity requireActivity = requireActivity();
        Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
        // Scoped to the activity rather than the fragment, so fragments of the same activity share
        // one translator instance, and its state outlives this fragment's recreation.
        SettingsSubscriptionsTranslator translator = (SettingsSubscriptionsTranslator) new ViewModelProvider(requireActivity, BaseTranslator.FACTORY).get(SettingsSubscriptionsTranslator.class);
        return translator;
    }

    @Override
    public void render(SubscriptionsUiState ui) {
        Intrinsics.checkNotNullParameter(ui, "ui");
        // Loaded only fills the list and leaves the loading indicator alone; the Error and Warning
        // branches call finishLoading first.
        if (ui instanceof SubscriptionsUiState.Loaded) {
            showSubscriptions(((SubscriptionsUiState.Loaded) ui).getSubscriptions());
            return;
        }
        if (ui instanceof SubscriptionsUiState.Error) {
            finishLoading();
            showError(((SubscriptionsUiState.Error) ui).getMessage());
            // An error closes the screen after its message is shown, whereas a warning keeps the
            // screen open, showing the empty-state panel beside its message.
            close();
        } else if (ui instanceof SubscriptionsUiState.Warning) {
            finishLoading();
            showSubscriptions(CollectionsKt.emptyList());
            showError(((SubscriptionsUiState.Warning) ui).getMessage());
        } else if (ui instanceof SubscriptionsUiState.Progress) {
            // Progress(true) shows the loading indicator and Progress(false) hides it; any other
            // state type falls through every branch and changes nothing.
            if (((SubscriptionsUiState.Progress) ui).isRefreshing()) {
                showLoading();
            } else {
                finishLoading();
            }
        }
    }

    public final void showSubscriptions(List<Subscription> list) {
        // A null or empty list shows the switcher's second child with the empty-data title and
        // text, and returns before the list or the renewal button is set up.
        if (list == null || list.isEmpty()) {
            ((ViewSwitcher) findCachedView(ViewIds.view_switcher)).setDisplayedChild(1);
            ((TextView) findCachedView(ViewIds.tv_title)).setText(R.string.subscriptions_label_emptydata_title);
            ((TextView) findCachedView(ViewIds.tv_empty)).setText(R.string.subscriptions_label_emptydata_description);
            return;
        }
        ((ViewSwitcher) findCachedView(ViewIds.view_switcher)).setDisplayedChild(0);
        // The renewal button is made visible only once subscriptions exist; the click listener is
        // set again on each call, replacing the previous one.
        AppUtilsKt.setVisibleOrGone((Button) findCachedView(ViewIds.btn_tacit_link), true);
        RecyclerView rv_subscriptions = (RecyclerView) findCachedView(ViewIds.rv_subscriptions);
        // Vertical (orientation 1) and not reversed; a new layout manager and adapter are created
        // on every call, so the list is rebuilt rather than updated.
        rv_subscriptions.setLayoutManager(new LinearLayoutManager(requireContext(), 1, false));
        ((RecyclerView) findCachedView(ViewIds.rv_subscriptions)).setAdapter(new ListBindingAdapter<>(R.layout.layout_subscriptions_settings, list, SubscriptionRowBinder.INSTANCE));
        ((Button) findCachedView(ViewIds.btn_tacit_link)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(SubscriptionsFragment.this.buildTacitUrl(AppConfig.getNetworkDomainUrl())));
                SubscriptionsFragment.this.startActivity(intent);
            }
        });
    }

    // Appends the tacit renewal path and defaults to https when no scheme is given
    public final String buildTacitUrl(String baseUrl) {
        String str = "";
        if (baseUrl != null) {
            str = baseUrl + "/account/tacit";
            if (!(StringsKt.startsWith(str, "http://", false) || StringsKt.startsWith(str, "https://", false))) {
                str = "https://" + str;
            }
        }
        return str;
    }

    @Override
    public boolean requiresLogin() {
        return true;
    }

    @Override
    public boolean hasToolbar() {
        return true;
    }

    @Override
    public boolean isDrawerEnabled() {
        return false;
    }

    @Override
    public DrawerItem getDrawerMenu() {
        return DrawerItem.MENU_PROFILE;
    }

    @Override
    public int getTitleResId() {
        return R.string.subscriptions_page_title;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_settings_subscriptions;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restore from saved state first, otherwise fall back to the fragment arguments
        Unit restored;
        // When saved state exists it wins even if it holds no configuration, leaving the field
        // null; the arguments are read only on a fresh creation.
        if (savedInstanceState == null) {
            restored = null;
        } else {
            this.networkConfig = (NetworkConfig) savedInstanceState.getParcelable(ARG_NETWORK_CONFIG);
            restored = Unit.INSTANCE;
        }
        if (restored == null) {
            Bundle arguments = getArguments();
            this.networkConfig = arguments == null ? null : (NetworkConfig) arguments.getParcelable(ARG_NETWORK_CONFIG);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        Intrinsics.checkNotNullParameter(outState, "outState");
        outState.putParcelable(ARG_NETWORK_CONFIG, this.networkConfig);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // Sent on every view creation, so coming back from the back stack with a new view loads
        // the subscriptions again.
        addAction(SubscriptionEvent.Load.INSTANCE);
    }

    // Looks up a view by id in the fragment's view, caching it after the first lookup
    public View findCachedView(int i) {
        View findViewById;
        View cachedView = this.viewCache.get(Integer.valueOf(i));
        if (cachedView == null) {
            View view = getView();
            // A missing view or id returns null and caches nothing, so a later call retries the
            // lookup.
            if (view == null || (findViewById = view.findViewById(i)) == null) {
                cachedView = null;
            } else {
                this.viewCache.put(Integer.valueOf(i), findViewById);
                cachedView = findViewById;
            }
        }
        return cachedView;
    }

    @Override
    public void clearViewCache() {
        this.viewCache.clear();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing after the hierarchy is torn down keeps findCachedView from handing out views of
        // the old hierarchy once a new one is created.
        clearViewCache();
    }
}
