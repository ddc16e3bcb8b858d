/*
 * Shows a ticket wallet as a two-tab ViewPager2 inside a pull-to-refresh layout, backed by a
 * WalletTranslator view model. The view model is found by a random id. onAttach creates the id,
 * onCreate replaces it from saved state, and onSaveInstanceState stores it, so a recreated
 * fragment finds the same view model again. render maps each WalletUiState to a spinner change, a
 * toast or a listener callback. showTickets picks a page and sends the tickets back as an action.
 * Views are looked up through a per-view cache that onDestroyView empties. A boolean resource
 * switches window screen protection and a blur overlay on resume and pause.
 */
package app.tickets.ui;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import app.wallet.AppContextHolder;
import fr.torrolix.ticket.service.ResourceIds;
import app.wallet.LayoutRes;
import app.wallet.NetworkWalletListener;
import app.wallet.StringRes;
import app.wallet.TicketListView;
import app.resources.ViewIds;
import app.wallet.WalletListener;
import app.wallet.WalletPagerAdapter;

import app.ui.mvi.BaseFragment;

import com.github.mmin18.widget.RealtimeBlurView;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import fr.torrolix.ticket.common.model.NetworkItem;
import fr.torrolix.ticket.common.model.Ticket;
import fr.torrolix.ticket.walletui.ui.TicketEventType;
import fr.torrolix.ticket.walletui.ui.WalletTranslator;
import fr.torrolix.mticketsdk.ui.redux.BaseReducerVM;
import wallet.WalletUiState;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import logging.Logger;

public final class WalletFragment
        extends BaseFragment<WalletAction, WalletUiState, WalletTranslator>
        implements TicketListView {
    /**
     * Factory holder; newInstance is the entry point that sets the wallet listener.
     */
    public static final WalletFragment.Companion Companion = new WalletFragment.Companion(null);
    /**
     * Set by newInstance; for wallet and ticket callbacks it is tried before secondaryListener.
     */
    public WalletListener listener;
    /**
     * Fallback for wallet and ticket callbacks, and the only receiver of the two network callbacks
     * in render.
     */
    public NetworkWalletListener secondaryListener;
    /**
     * Key of the WalletTranslator in the activity's ViewModelStore; reading it before onAttach
     * throws an uninitialized-property exception.
     */
    public String viewModelId;
    /**
     * Raw map from view id to the View found for it, filled lazily by findViewCached.
     */
    public HashMap viewCache;

    @Override
    public void setLoading(boolean b) {
        this.setRefreshing(b);
    }

    public final boolean isOnMainThread() {
        return Intrinsics.areEqual(Looper.myLooper(), Looper.getMainLooper());
    }

    /**
     * Posts to the UI thread so callers on any thread can use it; does nothing while not attached
     * to an activity, and skips the change when the layout is not found.
     */
    public final void setRefreshing(boolean b) {
        Activity lifecycleActivity = this.getActivity();
        if (lifecycleActivity != null) {
            lifecycleActivity.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) WalletFragment.this.findViewCached(ViewIds.refresh_layout);
                    if (refreshLayout != null) {
                        refreshLayout.setRefreshing(b);
                    }
                }
            });
        }

    }

    /**
     * Needs viewModelId set and the view created, so it runs from onViewCreated; it also reads
     * AppContextHolder's config, which onViewCreated checks first.
     */
    public final void setupViewPager() {
        ViewPager2 pager = (ViewPager2) this.findViewCached(ViewIds.walletViewPager);
        Intrinsics.checkNotNullExpressionValue(pager, "walletViewPager");
        String id = this.viewModelId;
        if (id == null) {
            Intrinsics.throwUninitializedPropertyAccessException("uniqueViewModelId");
        }

        pager.setAdapter(new WalletPagerAdapter(this, id));
        pager = (ViewPager2) this.findViewCached(ViewIds.walletViewPager);
        Intrinsics.checkNotNullExpressionValue(pager, "walletViewPager");
        // With only two tabs, a limit of 2 keeps both pages built while the user switches between
        // them.
        pager.setOffscreenPageLimit(2);
        TabLayoutMediator mediator = new TabLayoutMediator((TabLayout) this.findViewCached(ViewIds.tab_layout), (ViewPager2) this.findViewCached(ViewIds.walletViewPager), new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public final void onConfigureTab(TabLayout.Tab tab, int position) {
                Intrinsics.checkNotNullParameter(tab, "tab");
                // Only positions 0 and 1 get labels; any other position keeps a tab with no text.
                switch (position) {
                    case 0:
                        tab.setText(WalletFragment.this.getString(StringRes.wallet_label_current_ticket));
                        break;
                    case 1:
                        tab.setText(WalletFragment.this.getString(StringRes.wallet_label_remaining_ticket));
                }

            }
        });
        mediator.attach();
        TabLayout tabLayout = (TabLayout) this.findViewCached(ViewIds.tab_layout);
        WalletConfig config = AppContextHolder.INSTANCE.getConfig();
        // Requires AppContextHolder to be initialised, or getConfig has nothing to return.
        tabLayout.setSelectedTabIndicatorColor(config.getColor());
        ((ViewPager2) this.findViewCached(ViewIds.walletViewPager)).registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                if (((SwipeRefreshLayout) WalletFragment.this.findViewCached(ViewIds.refresh_layout)) != null) {
                    SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) WalletFragment.this.findViewCached(ViewIds.refresh_layout);
                    Intrinsics.checkNotNullExpressionValue(refreshLayout, "refresh_layout");
                    // Pull-to-refresh is enabled only on the first page, and the setting is
                    // changed only while no refresh is running; e.g. selecting page 1 while idle
                    // disables the gesture, and returning to page 0 enables it again.
                    if (!refreshLayout.isRefreshing()) {
                        refreshLayout = (SwipeRefreshLayout) WalletFragment.this.findViewCached(ViewIds.refresh_layout);
                        Intrinsics.checkNotNullExpressionValue(refreshLayout, "refresh_layout");
                        refreshLayout.setEnabled(position == 0);
                    }
                }

            }
        });
    }

    /**
     * Sends a NetworkValidate action for the item; the answer comes back through render.
     */
    public final void showNetworkDetail(NetworkItem network) {
        Intrinsics.checkNotNullParameter(network, "network");
        this.addAction(new WalletAction.NetworkValidate(network));
    }

    /**
     * Sends a NetworkDetail action for the item; the answer comes back through render.
     */
    public final void showNetworkOptions(NetworkItem network) {
        Intrinsics.checkNotNullParameter(network, "network");
        this.addAction(new WalletAction.NetworkDetail(network));
    }

    @Override
    public void render(WalletUiState ui) {
        Intrinsics.checkNotNullParameter(ui, "ui");
        WalletListener activeListener;
        if (ui instanceof WalletUiState.Loading) {
            this.setRefreshing(((WalletUiState.Loading) ui).isLoading());
        } else {
            NetworkWalletListener networkListener;
            if (ui instanceof WalletUiState.ErrorState) {
                Context context = this.getContext();
                Throwable error = ((WalletUiState.ErrorState) ui).getError();
                // 0 is Toast.LENGTH_SHORT; the text is null when the state carries no error.
                Toast.makeText(context, error != null ? error.getMessage() : null, 0).show();
            } else if (ui instanceof WalletUiState.RefreshWallet) {
                // The same fallback as in onRefresh: listener first, then secondaryListener, and
                // no call when both are null.
                activeListener = this.listener;
                if (activeListener == null) {
                    activeListener = this.secondaryListener;
                }

                if (activeListener != null) {
                    activeListener.refreshWallet();
                }
            } else if (ui instanceof WalletUiState.TicketDetails) {
                activeListener = this.listener;
                if (activeListener == null) {
                    activeListener = this.secondaryListener;
                }

                if (activeListener != null) {
                    // TicketDetails is reported as onTicketValidated, while TicketValidation below
                    // is reported as onTicketSelected.
                    activeListener.onTicketValidated(((WalletUiState.TicketDetails) ui).getTicket());
                }
            } else if (ui instanceof WalletUiState.TicketValidation) {
                activeListener = this.listener;
                if (activeListener == null) {
                    activeListener = this.secondaryListener;
                }

                if (activeListener != null) {
                    activeListener.onTicketSelected(((WalletUiState.TicketValidation) ui).getTicket());
                }
            } else if (ui instanceof WalletUiState.NetworkDetails) {
                // Network states bypass listener entirely; without a secondaryListener they are
                // dropped.
                networkListener = this.secondaryListener;
                if (networkListener != null) {
                    networkListener.onNetworkItemSelected(((WalletUiState.NetworkDetails) ui).getNetwork());
                }
            } else if (ui instanceof WalletUiState.NetworkValidation) {
                networkListener = this.secondaryListener;
                if (networkListener != null) {
                    networkListener.onNetworkItemValidated(((WalletUiState.NetworkValidation) ui).getNetwork());
                }
            }
        }

    }

    @Override
    public WalletTranslator reducerViewModel() {
        FragmentActivity activity = this.requireActivity();
        Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
        String id = this.viewModelId;
        if (id == null) {
            Intrinsics.throwUninitializedPropertyAccessException("uniqueViewModelId");
        }

        ViewModel viewModel = new ViewModelProvider(activity, BaseReducerVM.Companion).get(id, WalletTranslator.class);
        Intrinsics.checkNotNullExpressionValue(viewModel, "ViewModelProvider(this, \u2026).get(id, VM::class.java)");
        return (WalletTranslator) viewModel;
    }

    @Override
    public void showTickets(List<Ticket> validatedTickets, List<Ticket> newTickets, TicketEventType eventType) {
        Intrinsics.checkNotNullParameter(validatedTickets, "validatedTickets");
        Intrinsics.checkNotNullParameter(newTickets, "newTickets");
        // Being off the main thread is only logged; the work still proceeds because it is posted
        // to the UI thread below.
        if (!this.isOnMainThread()) {
            Logger.e("please call this on main thread!");
        }

        Logger.d("renderWallet is triggered!");
        Activity lifecycleActivity = this.getActivity();
        // Nothing is shown or dispatched while the fragment has no activity.
        if (lifecycleActivity != null) {
            lifecycleActivity.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    // VALIDATED_TICKET opens page 0 and NEW_TICKET opens page 1; for any other
                    // event, null included, an empty validated list opens page 1 and a non-empty
                    // one opens page 0.
                    TicketEventType event = eventType;
                    if (event == TicketEventType.VALIDATED_TICKET) {
                        ViewPager2 pager = (ViewPager2) WalletFragment.this.findViewCached(ViewIds.walletViewPager);
                        Intrinsics.checkNotNullExpressionValue(pager, "walletViewPager");
                        pager.setCurrentItem(0);
                    } else if (event == TicketEventType.NEW_TICKET) {
                        ViewPager2 pager = (ViewPager2) WalletFragment.this.findViewCached(ViewIds.walletViewPager);
                        Intrinsics.checkNotNullExpressionValue(pager, "walletViewPager");
                        pager.setCurrentItem(1);
                    } else if (validatedTickets.isEmpty()) {
                        // No event given: open the new tickets page when nothing is validated
                        ViewPager2 pager = (ViewPager2) WalletFragment.this.findViewCached(ViewIds.walletViewPager);
                        Intrinsics.checkNotNullExpressionValue(pager, "walletViewPager");
                        pager.setCurrentItem(1);
                    } else {
                        ViewPager2 pager = (ViewPager2) WalletFragment.this.findViewCached(ViewIds.walletViewPager);
                        Intrinsics.checkNotNullExpressionValue(pager, "walletViewPager");
                        pager.setCurrentItem(0);
                    }

                    // The lists are passed on after the page switch, on the UI thread.
                    WalletFragment.this.addAction(new WalletAction.TicketSelection(validatedTickets, newTickets));
                }
            });
        }

    }

    @Override
    public void onAttach(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        super.onAttach(context);
        // A fresh id on every attach; onCreate, which runs after onAttach, overwrites it when
        // state is being restored.
        String id = UUID.randomUUID().toString();
        Intrinsics.checkNotNullExpressionValue(id, "java.util.UUID.randomUUID().toString()");
        this.viewModelId = id;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Falls back to an empty string when the key is missing, so viewModelId is never left
            // null here.
            String restoredId = savedInstanceState.getString("viewModelId", "");
            Intrinsics.checkNotNullExpressionValue(restoredId, "savedInstanceState.getString(\"viewModelId\", \"\")");
            this.viewModelId = restoredId;
            StringBuilder builder = (new StringBuilder()).append("restored view model = ");
            String id = this.viewModelId;
            if (id == null) {
                Intrinsics.throwUninitializedPropertyAccessException("uniqueViewModelId");
            }

            Logger.d(builder.append(id).toString());
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        return inflater.inflate(LayoutRes.walletui_fragment_wallet, container, false);
    }

    @Override
    public void onPause() {
        Context context = this.requireContext();
        Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
        Resources resources = context.getResources();
        Boolean protectScreen;
        if (resources != null) {
            protectScreen = resources.getBoolean(ResourceIds.ap_screen_protector);
        } else {
            protectScreen = null;
        }

        if (protectScreen == null) {
            Intrinsics.throwNpe();
        }

        if (protectScreen) {
            // Lift FLAG_SECURE and show the blur over the tickets
            Activity lifecycleActivity = this.getActivity();
            if (lifecycleActivity != null) {
                Window window = lifecycleActivity.getWindow();
                if (window != null) {
                    // clearFlags removes only the FLAG_SECURE bit and leaves other window flags as
                    // they are.
                    window.clearFlags(8192);
                }
            }

            RealtimeBlurView blurView = (RealtimeBlurView) this.findViewCached(ViewIds.blur_background_container);
            Intrinsics.checkNotNullExpressionValue(blurView, "blur_background_container");
            blurView.setVisibility(0);
        }

        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        Context context = this.requireContext();
        Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
        Resources resources = context.getResources();
        Boolean protectScreen;
        if (resources != null) {
            protectScreen = resources.getBoolean(ResourceIds.ap_screen_protector);
        } else {
            protectScreen = null;
        }

        if (protectScreen == null) {
            Intrinsics.throwNpe();
        }

        if (protectScreen) {
            // 8192 is FLAG_SECURE: keeps the tickets out of screenshots
            Activity lifecycleActivity = this.getActivity();
            if (lifecycleActivity != null) {
                Window window = lifecycleActivity.getWindow();
                if (window != null) {
                    // The mask limits the change to the FLAG_SECURE bit.
                    window.setFlags(8192, 8192);
                }
            }

            RealtimeBlurView blurView = (RealtimeBlurView) this.findViewCached(ViewIds.blur_background_container);
            Intrinsics.checkNotNullExpressionValue(blurView, "blur_background_container");
            // 4 is View.INVISIBLE, so the blur keeps its layout space while hidden.
            blurView.setVisibility(4);
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        Intrinsics.checkNotNullParameter(outState, "outState");
        String id = this.viewModelId;
        if (id == null) {
            Intrinsics.throwUninitializedPropertyAccessException("uniqueViewModelId");
        }

        outState.putString("viewModelId", id);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        if (!AppContextHolder.INSTANCE.isInitialized()) {
            throw new java.lang.RuntimeException("Please call WalletEngine.init first!!");
        } else {
            SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) this.findViewCached(ViewIds.refresh_layout);
            Intrinsics.checkNotNullExpressionValue(refreshLayout, "refresh_layout");
            refreshLayout.setRefreshing(true);
            this.setupViewPager();
            ((SwipeRefreshLayout) this.findViewCached(ViewIds.refresh_layout)).setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public final void onRefresh() {
                    // A pull asks the listener to refresh; the spinner is stopped later through
                    // setLoading or a Loading state.
                    WalletListener activeListener = WalletFragment.this.listener;
                    if (activeListener == null) {
                        activeListener = WalletFragment.this.secondaryListener;
                    }

                    if (activeListener != null) {
                        activeListener.refreshWallet();
                    }

                }
            });
        }
    }

    @Override
    public void clearCache() {
        HashMap cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }

    }

    // Caches looked-up views by id until the view is destroyed
    public View findViewCached(int index) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        // The int id is boxed as the map key. A null result from findViewById is stored and looks
        // like a miss, so that id is searched again on the next call.
        View cached = (View) this.viewCache.get(index);
        if (cached == null) {
            View root = this.getView();
            // Before the view exists nothing is cached, and callers get null.
            if (root == null) {
                return null;
            }

            cached = root.findViewById(index);
            this.viewCache.put(index, cached);
        }

        return cached;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Emptied after destruction so a later view does not get views from the destroyed layout.
        this.clearCache();
    }

    public static final class Companion {
        public Companion() {
        }

        /**
         * Only listener is set; secondaryListener stays null unless assigned directly.
         */
        public final WalletFragment newInstance(WalletListener walletListener) {
            WalletFragment walletFragment = new WalletFragment();
            walletFragment.listener = walletListener;
            return walletFragment;
        }

        /**
         * The marker argument is ignored; the static Companion field calls this with null.
         */
        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }
}
