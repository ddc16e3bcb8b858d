/*
 * Shows wallet tickets in two recycler lists, driven by UI states from an activity-scoped
 * WalletTranslator found by viewModelId. render either splits a plain ticket list into in-use and
 * recently expired tickets, each in its own recycler, or flattens per-network ticket groups into
 * header, in-use, expired and shop rows in the in-use recycler alone. When nothing qualifies, a
 * shared one-row placeholder is shown. Row binders call back into bindTicket, bindTicketView and
 * setContentDescriptions, and buttons dispatch actions through addAction. Rx timers at ticket end
 * dates trigger re-renders; they live in one CompositeDisposable that is cleared when the view is
 * destroyed.
 */
package app.tickets.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;

import fr.torrolix.ticket.common.model.NetworkConfiguration;
import fr.torrolix.ticket.common.model.NetworkItem;
import fr.torrolix.ticket.common.model.Ticket;
import fr.torrolix.ticket.common.model.TicketExtensionKt;
import fr.torrolix.ticket.common.model.TicketInfo;
import fr.torrolix.ticket.common.model.TransportType;
import fr.torrolix.ticket.common.model.ValidationType;
import fr.torrolix.ticket.common.model.origindestination.ODBaseTrip;
import fr.torrolix.ticket.common.model.origindestination.ODStation;
import fr.torrolix.ticket.common.model.products.Product;
import fr.torrolix.ticket.walletui.ui.WalletTranslator;
import fr.torrolix.mticketsdk.ui.redux.BaseReducerVM;

import app.util.TextUtilsKt;

import ui.DateFormatUtils;
import ui.DensityUtils;
import ui.TicketListItems;
import ui.TicketUtils;
import ui.ViewUtils;

import app.wallet.AnimRes;
import app.wallet.AppContextHolder;
import app.wallet.DrawableIds;
import app.wallet.LayoutRes;
import fr.torrolix.larochesuryon.R;
import app.wallet.StringRes;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;

import app.ui.mvi.BaseFragment;
import wallet.WalletUiState;

import logging.Logger;

import recycler.LayoutItem;
import recycler.ListBindingAdapter;
import recycler.BindingViewHolder;
import recycler.MultiTypeAdapter;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import io.reactivex.rxkotlin.DisposableKt;

import decoration.SpaceItemDecoration;

public final class TicketsFragment extends BaseFragment<WalletAction, WalletUiState, WalletTranslator> {
    /**
     * Built on first use by EmptyAdapterHolder and reused afterwards, so every empty render sets
     * the same one-row placeholder adapter instance on the in-use recycler.
     */
    public final Lazy emptyAdapter;
    /**
     * Maps a view id to the view found for it, for getCachedView. It is emptied in onDestroyView
     * so that no view from an old hierarchy is returned after the view is re-created.
     */
    public HashMap viewCache;
    /**
     * Key of the activity-scoped view model. Companion.newInstance sets it, or onCreate restores
     * it. reducerViewModel and onSaveInstanceState read it and throw if it was never set.
     */
    public String viewModelId;
    /**
     * Holds every expiry-timer subscription. It is cleared before in-use timers are rescheduled
     * and in onDestroyView, so no pending timer renders into a destroyed view.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();
    public static final Companion Companion = new Companion(null);


    public TicketsFragment() {
        super();
        // The lazy holder defers building the placeholder adapter until getEmptyAdapter first asks
        // for its value.
        this.emptyAdapter = LazyKt.lazy(EmptyAdapterHolder.INSTANCE);
    }

    public final ListBindingAdapter<String> getEmptyAdapter() {
        return (ListBindingAdapter) this.emptyAdapter.getValue();
    }

    // Gives classes outside this fragment access to the action dispatch
    public static final void sendEvent(TicketsFragment fragment, WalletAction action) {
        fragment.addAction(action);
    }



    /**
     * The provider is scoped to the activity and uses the id as key, so fragments created with the
     * same id get the same WalletTranslator instance from the activity's store. BaseReducerVM's
     * companion serves as the factory.
     */
    @Override
    public WalletTranslator reducerViewModel() {
        FragmentActivity activity = requireActivity();
        Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
        String str = viewModelId;
        // Throws UninitializedPropertyAccessException when the id was never set; see
        // Companion.newInstance.
        if (str == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModelId");
        }
        ViewModel viewModel = new ViewModelProvider(activity, BaseReducerVM.Companion).get(str, WalletTranslator.class);
        Intrinsics.checkNotNullExpressionValue(viewModel, "ViewModelProvider(this, …).get(id, VM::class.java)");
        return (WalletTranslator) viewModel;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs only on re-creation. A missing key yields an empty string, not null, so the
        // later uninitialized checks pass and the empty string becomes the view-model key.
        if (savedInstanceState != null) {
            String string = savedInstanceState.getString("viewModelId", "");
            Intrinsics.checkNotNullExpressionValue(string, "savedInstanceState.getString(\"viewModelId\", \"\")");
            this.viewModelId = string;
            String str = viewModelId;
            if (str == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModelId");
            }
            Logger.verbose("restored view model = " + str);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToRoot is false; the fragment host adds the returned view to the container itself.
        return inflater.inflate(LayoutRes.walletui_fragment_vav, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // clear() disposes the current timers but leaves the composite usable for the next view,
        // unlike dispose(). The view cache is then dropped because its views belong to the
        // destroyed hierarchy.
        disposables.clear();
        clearCache();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        Intrinsics.checkNotNullParameter(outState, "outState");
        String str = viewModelId;
        if (str == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModelId");
        }
        // Saved so that onCreate can look up the same view-model key after the fragment is
        // re-created.
        outState.putString("viewModelId", str);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // Both lists have nested scrolling turned off and get a vertical LinearLayoutManager. Only
        // the expired list gets spacing between rows, sized by the default-margin dimension.
        ViewCompat.setNestedScrollingEnabled((RecyclerView) getCachedView(R.id.rv_in_use_tickets), false);
        RecyclerView rv_in_use_tickets = (RecyclerView) getCachedView(R.id.rv_in_use_tickets);
        Intrinsics.checkNotNullExpressionValue(rv_in_use_tickets, "rv_in_use_tickets");
        rv_in_use_tickets.setLayoutManager(new LinearLayoutManager(requireContext()));
        ViewCompat.setNestedScrollingEnabled((RecyclerView) getCachedView(R.id.rv_expired_tickets), false);
        RecyclerView rv_expired_tickets = (RecyclerView) getCachedView(R.id.rv_expired_tickets);
        Intrinsics.checkNotNullExpressionValue(rv_expired_tickets, "rv_expired_tickets");
        rv_expired_tickets.setLayoutManager(new LinearLayoutManager(requireContext()));
        ((RecyclerView) getCachedView(R.id.rv_expired_tickets)).addItemDecoration(new SpaceItemDecoration(getResources().getDimensionPixelSize(R.dimen.dim_margin_default)));
    }


    @Override
    public void clearCache() {
        // Empties the id-to-view map without dropping it, so the next getCachedView call searches
        // the current view again.
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    /**
     * Returns the cached view for the id, or else searches the fragment's root view and caches the
     * result. While getView is null it returns null and caches nothing. A null lookup result is
     * stored, but since null reads as a miss, it is searched again on the next call.
     */
    public View getCachedView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view != null) {
            return view;
        }
        View view2 = getView();
        if (view2 == null) {
            return null;
        }
        View findViewById = view2.findViewById(i);
        this.viewCache.put(Integer.valueOf(i), findViewById);
        return findViewById;
    }

    /**
     * Replaces the expired list's adapter with a fresh one over the given tickets on each call;
     * ExpiredTicketsBinder fills the rows.
     */
    public final void renderExpiredTickets(List<Ticket> list) {
        ListBindingAdapter itemAdapter = new ListBindingAdapter(LayoutRes.walletui_layout_ticket_expire, list, new ExpiredTicketsBinder());
        RecyclerView rv_expired_tickets = (RecyclerView) getCachedView(R.id.rv_expired_tickets);
        Intrinsics.checkNotNullExpressionValue(rv_expired_tickets, "rv_expired_tickets");
        rv_expired_tickets.setAdapter(itemAdapter);
    }

    /**
     * Same as renderExpiredTickets, for the in-use list. InUseTicketsBinder passes a null QR flag,
     * so bindTicketView falls back to the app configuration.
     */
    public final void renderInUseTickets(List<Ticket> list) {
        ListBindingAdapter itemAdapter = new ListBindingAdapter(LayoutRes.walletui_layout_ticket_in_valid, list, new InUseTicketsBinder());
        RecyclerView rv_in_use_tickets = (RecyclerView) getCachedView(R.id.rv_in_use_tickets);
        Intrinsics.checkNotNullExpressionValue(rv_in_use_tickets, "rv_in_use_tickets");
        rv_in_use_tickets.setAdapter(itemAdapter);
    }


    /**
     * Only three state types are handled; any other state leaves the screen as it is. Plain in-use
     * tickets are rendered with timers enabled, network groups with timers disabled.
     */
    @Override
    public void render(WalletUiState walletUiState) {
        Intrinsics.checkNotNullParameter(walletUiState, "ui");
        if (walletUiState instanceof WalletUiState.ErrorState) {
            Context context = getContext();
            Throwable error = ((WalletUiState.ErrorState) walletUiState).getError();
            // Shows the error's message as a long toast; a state without an error passes null as
            // the text.
            Toast.makeText(context, error != null ? error.getMessage() : null, Toast.LENGTH_LONG).show();
        } else if (walletUiState instanceof WalletUiState.InUseTickets) {
            // True lets renderTickets schedule expiry timers for this state.
            renderTickets(((WalletUiState.InUseTickets) walletUiState).getTickets(), true);
        } else if (walletUiState instanceof WalletUiState.NetworkInUseTickets) {
            // False: no network expiry timers are set for this state.
            renderNetworks(((WalletUiState.NetworkInUseTickets) walletUiState).getNetworks(), false);
        }
    }

    /**
     * Splits the list into in-use and recently expired tickets and shows or hides each recycler to
     * match. The boolean is true when called from render and false from timer callbacks, so a
     * timer-driven re-render never reschedules timers.
     */
    public final void renderTickets(List<Ticket> list, boolean z) {
        // In-use tickets
        List arrayList = new ArrayList();
        for (Object next : list) {
            Ticket ticket = (Ticket) next;
            // A ticket counts as in-use when it is neither expired nor validation-expired, or when
            // only its validation has expired and it can still be validated. For example, a ticket
            // that is not expired, with validation expired and canValidate true, is in-use; the
            // same ticket with canValidate false can only land in the second list or in neither.
            if (!((TicketExtensionKt.isExpired(ticket) || TicketExtensionKt.isValidationExpired(ticket)) && (TicketExtensionKt.isExpired(ticket) || !TicketExtensionKt.isValidationExpired(ticket) || !TicketUtils.canValidate(ticket)))) {
                arrayList.add(next);
            }
        }
        // Expired tickets still displayed
        List arrayList2 = new ArrayList();
        for (Object next2 : list) {
            Ticket ticket2 = (Ticket) next2;
            // A ticket goes to the expired list when it is expired and isExpiredInLast24h holds,
            // or when it is not expired, cannot be validated, its validation has expired and
            // isValidationExpiredInLast24h holds. Tickets matching neither filter, such as expired
            // ones failing the 24h check, appear in no list.
            if ((TicketExtensionKt.isExpired(ticket2) && TicketExtensionKt.isExpiredInLast24h(ticket2)) || (!TicketExtensionKt.isExpired(ticket2) && !TicketUtils.canValidate(ticket2) && TicketExtensionKt.isValidationExpired(ticket2) && TicketUtils.isValidationExpiredInLast24h(ticket2))) {
                arrayList2.add(next2);
            }
        }
        // Nothing to show: the in-use recycler carries the placeholder row and the expired
        // recycler is hidden.
        if (arrayList.isEmpty() && arrayList2.isEmpty()) {
            Logger.debug("My tickets: renderTickets: no ticket");
            // The in-use recycler may have been set to gone by an earlier render without in-use
            // tickets, so it is shown again before the placeholder goes in.
            ViewUtils.show((RecyclerView) getCachedView(R.id.rv_in_use_tickets));
            ListBindingAdapter<String> emptyAdapter2 = getEmptyAdapter();
            RecyclerView rv_in_use_tickets = (RecyclerView) getCachedView(R.id.rv_in_use_tickets);
            Intrinsics.checkNotNullExpressionValue(rv_in_use_tickets, "rv_in_use_tickets");
            rv_in_use_tickets.setAdapter(emptyAdapter2);
            ViewUtils.gone((RecyclerView) getCachedView(R.id.rv_expired_tickets));
        } else {
            // At least one list has tickets here, so each recycler is shown or hidden on its own.
            if (arrayList.isEmpty()) {
                Logger.info("My tickets: renderTickets: no in-use");
                ViewUtils.gone((RecyclerView) getCachedView(R.id.rv_in_use_tickets));
            } else {
                Logger.info("My tickets: renderTickets: in-use = " + arrayList.size());
                ViewUtils.show((RecyclerView) getCachedView(R.id.rv_in_use_tickets));
                renderInUseTickets(arrayList);
                // Timers are set only when the in-use list is non-empty and the call came from
                // render. The full input list is passed, and scheduleExpiryUpdates filters out
                // expired tickets itself; clearing first drops timers from an earlier state.
                if (z) {
                    disposables.clear();
                    scheduleExpiryUpdates(list);
                }
            }
            if (arrayList2.isEmpty()) {
                Logger.info("My tickets: renderTickets: no expired");
                ViewUtils.gone((RecyclerView) getCachedView(R.id.rv_expired_tickets));
                // Early return: while its recycler is gone, the expired adapter is left unchanged.
                return;
            }
            Logger.info("My tickets: renderTickets: expired = " + arrayList2.size());
            ViewUtils.show((RecyclerView) getCachedView(R.id.rv_expired_tickets));
            renderExpiredTickets(arrayList2);
        }
    }

    /**
     * Flattens each network that has qualifying tickets into a header row, its in-use rows, its
     * expired rows and a shop row, all in the in-use recycler. Networks with no qualifying tickets
     * add no rows. The expired recycler is not touched here.
     */
    public final void renderNetworks(List<? extends Pair<NetworkItem, ? extends List<Ticket>>> list, boolean z) {
        List arrayList = new ArrayList();
        for (Pair pair : list) {
            NetworkItem networkItem = (NetworkItem) pair.component1();
            List<Ticket> list2 = (List) pair.component2();
            List<Ticket> arrayList2 = new ArrayList();
            for (Object next : list2) {
                Ticket ticket = (Ticket) next;
                // Same in-use rule as renderTickets, written as nested ifs: a ticket is kept when
                // it is neither expired nor validation-expired, or when only its validation has
                // expired and canValidate is true.
                if (TicketExtensionKt.isExpired(ticket) || TicketExtensionKt.isValidationExpired(ticket)) {
                    if (!TicketExtensionKt.isExpired(ticket) && TicketExtensionKt.isValidationExpired(ticket) && TicketUtils.canValidate(ticket)) {
                        arrayList2.add(ticket);
                    }
                } else {
                    arrayList2.add(ticket);
                }
            }
            List arrayList3 = new ArrayList();
            for (Object next2 : list2) {
                Ticket ticket2 = (Ticket) next2;
                // Same expired rule as renderTickets: expired within 24h, or not expired, not
                // validatable and validation expired within 24h.
                if ((TicketExtensionKt.isExpired(ticket2) && TicketExtensionKt.isExpiredInLast24h(ticket2)) || (!TicketExtensionKt.isExpired(ticket2) && !TicketUtils.canValidate(ticket2) && TicketExtensionKt.isValidationExpired(ticket2) && TicketUtils.isValidationExpiredInLast24h(ticket2))) {
                    arrayList3.add(next2);
                }
            }
            if (!arrayList2.isEmpty() || !arrayList3.isEmpty()) {
                // A network that is shown must have a configuration with a non-null QR flag, and
                // this fragment must have a parent fragment; otherwise these checks throw a
                // NullPointerException.
                NetworkConfiguration configuration = networkItem.getConfiguration();
                Boolean valueOf = configuration != null ? configuration.getQrCodeEnabled() : null;
                if (valueOf == null) {
                    Intrinsics.throwNpe();
                }
                // This flag goes to every in-use row of the network; expired rows do not use it.
                boolean booleanValue = valueOf.booleanValue();
                Fragment parentFragment = getParentFragment();
                if (parentFragment == null) {
                    Intrinsics.throwNpe();
                }
                Intrinsics.checkNotNullExpressionValue(parentFragment, "parentFragment!!");
                // Rows per network, in order: header, in-use rows, expired rows (only if any),
                // shop row. For example, 2 in-use tickets and 1 expired ticket give 5 rows.
                arrayList.add(TicketListItems.networkHeaderItem(networkItem, parentFragment));
                arrayList.addAll(createInUseItems(arrayList2, booleanValue));
                if (!arrayList3.isEmpty()) {
                    arrayList.addAll(createExpiredItems(arrayList3));
                }
                Fragment parentFragment2 = getParentFragment();
                if (parentFragment2 == null) {
                    Intrinsics.throwNpe();
                }
                Intrinsics.checkNotNullExpressionValue(parentFragment2, "parentFragment!!");
                arrayList.add(TicketListItems.shopItem(networkItem, parentFragment2));
            }
            // This runs once per network, even for networks that added no rows, and schedules
            // timers only for that network's in-use tickets. render passes false, so that path
            // sets none; the timer callback re-renders every network with false.
            if (z) {
                scheduleNetworkExpiryUpdates(arrayList2, list);
            }
        }
        // With no rows the shared placeholder adapter is set; otherwise a new multi-type adapter
        // is built over the rows, so rows built earlier are dropped.
        if (arrayList.isEmpty()) {
            RecyclerView rv_in_use_tickets = (RecyclerView) getCachedView(R.id.rv_in_use_tickets);
            Intrinsics.checkNotNullExpressionValue(rv_in_use_tickets, "rv_in_use_tickets");
            rv_in_use_tickets.setAdapter(getEmptyAdapter());
        } else {
            RecyclerView rv_in_use_tickets2 = (RecyclerView) getCachedView(R.id.rv_in_use_tickets);
            Intrinsics.checkNotNullExpressionValue(rv_in_use_tickets2, "rv_in_use_tickets");
            rv_in_use_tickets2.setAdapter(new MultiTypeAdapter(arrayList));
        }
        RecyclerView rv_in_use_tickets3 = (RecyclerView) getCachedView(R.id.rv_in_use_tickets);
        Intrinsics.checkNotNullExpressionValue(rv_in_use_tickets3, "rv_in_use_tickets");
        RecyclerView.Adapter adapter = rv_in_use_tickets3.getAdapter();
        if (adapter == null) {
            Intrinsics.throwNpe();
        }
        // Forces the adapter just set, including the reused placeholder, to rebind all its rows.
        adapter.notifyDataSetChanged();
    }

    /**
     * Wraps each ticket in a layout item on the in-use layout, each with its own InUseItemBinder
     * carrying the network's QR flag, keeping the input order. collectionSizeOrDefault presizes
     * the list to the input's size.
     */
    public final List<LayoutItem<Ticket>> createInUseItems(List<Ticket> list, boolean z) {
        List arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(list, 10));
        for (Ticket ticket : list) {
            // 164 and 167 are item type values passed to LayoutItem, one per row kind.
            arrayList.add(new LayoutItem(164, LayoutRes.walletui_layout_ticket_in_valid, ticket, new InUseItemBinder(ticket, this, z)));
        }
        return arrayList;
    }

    /**
     * Same wrapping for expired rows, each with an ExpiredItemBinder that holds its ticket and
     * this fragment.
     */
    public final List<LayoutItem<Ticket>> createExpiredItems(List<Ticket> list) {
        List arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(list, 10));
        for (Ticket ticket : list) {
            arrayList.add(new LayoutItem(167, LayoutRes.walletui_layout_ticket_expire, ticket, new ExpiredItemBinder(ticket, this)));
        }
        return arrayList;
    }

    /**
     * Fills an in-use ticket row in this order: the origin/destination block or the classic
     * animation, the start and end dates, the main content via bindTicketView, then the click
     * handlers. A null flag, which InUseTicketsBinder passes, makes bindTicketView use the
     * app-wide QR setting.
     */
    public final void bindTicket(Ticket ticket, View view, BindingViewHolder itemViewHolder, Boolean bool) {
        // For origin/destination tickets the OD group and the trips group are shown; otherwise
        // both are hidden and the classic animation is shown instead.
        if (ticket.isOD()) {
            ViewUtils.show((Group) view.findViewById(R.id.group_od));
            TextView tv_od_start = (TextView) view.findViewById(R.id.tv_od_start);
            Intrinsics.checkNotNullExpressionValue(tv_od_start, "itemView.tv_od_start");
            ODBaseTrip oDBaseTrip = ticket.getOdPaidTrip();
            ODStation origin;
            tv_od_start.setText((oDBaseTrip == null || (origin = oDBaseTrip.getOrigin()) == null) ? null : origin.getName());
            TextView tv_od_end = (TextView) view.findViewById(R.id.tv_od_end);
            Intrinsics.checkNotNullExpressionValue(tv_od_end, "itemView.tv_od_end");
            ODBaseTrip oDBaseTrip2 = ticket.getOdPaidTrip();
            ODStation destination;
            tv_od_end.setText((oDBaseTrip2 == null || (destination = oDBaseTrip2.getDestination()) == null) ? null : destination.getName());
            Boolean showRemainingValidations = ticket.getShowRemainingValidations();
            // The trip counter is filled only when showRemainingValidations is true. Above 1 the
            // plural label is used, otherwise the singular one: 3 gives the plural, 1 or 0 the
            // singular. A null count sets no label.
            if (showRemainingValidations != null && showRemainingValidations.booleanValue()) {
                Integer remainingPunches = ticket.getRemainingPunches();
                TextView tv_nb_trips = (TextView) view.findViewById(R.id.tv_nb_trips);
                Intrinsics.checkNotNullExpressionValue(tv_nb_trips, "itemView.tv_nb_trips");
                tv_nb_trips.setText(String.valueOf(remainingPunches));
                if (remainingPunches != null) {
                    if (remainingPunches.intValue() > 1) {
                        TextView tv_label_trips = (TextView) view.findViewById(R.id.tv_label_trips);
                        Intrinsics.checkNotNullExpressionValue(tv_label_trips, "itemView.tv_label_trips");
                        tv_label_trips.setText(getString(StringRes.wallet_label_od_qtyleft_plural));
                    } else {
                        TextView tv_label_trips2 = (TextView) view.findViewById(R.id.tv_label_trips);
                        Intrinsics.checkNotNullExpressionValue(tv_label_trips2, "itemView.tv_label_trips");
                        tv_label_trips2.setText(getString(StringRes.wallet_label_od_qtyleft));
                    }
                }
            }
            String transportType = ticket.getTransportType();
            // Train and bus get their own animations; any other transport type leaves anim_od as
            // it was. In the OD case the classic animation is reset.
            if (Intrinsics.areEqual(transportType, TransportType.TRAIN.getValue())) {
                ((LottieAnimationView) view.findViewById(R.id.anim_od)).setAnimation(AnimRes.anim_train);
            } else if (Intrinsics.areEqual(transportType, TransportType.BUS.getValue())) {
                ((LottieAnimationView) view.findViewById(R.id.anim_od)).setAnimation(AnimRes.anim_bus);
            }
            ViewUtils.resetAnimation((LottieAnimationView) view.findViewById(R.id.anim_classic));
            ViewUtils.show((Group) view.findViewById(R.id.group_od_trips));
        } else {
            ViewUtils.gone((Group) view.findViewById(R.id.group_od));
            ViewUtils.gone((Group) view.findViewById(R.id.group_od_trips));
            ViewUtils.show((LottieAnimationView) view.findViewById(R.id.anim_classic));
        }
        TimeZone timeZone = TicketUtils.getTimeZone(ticket);
        TicketInfo ticketInfo = ticket.getTicketInfo();
        String ticketStartDate;
        Date startDate;
        // The start comes from the ticket start date in the ticket's zone. If that date is missing
        // or does not parse, the validation start date is used instead, through parseDate's
        // default form without the ticket's zone. The end date below follows the same two-step
        // rule.
        if (ticketInfo == null || (ticketStartDate = ticketInfo.getTicketStartDate()) == null || (startDate = DateFormatUtils.parseDate(ticketStartDate, timeZone)) == null) {
            TicketInfo ticketInfo2 = ticket.getTicketInfo();
            String validationStartDate = ticketInfo2 != null ? ticketInfo2.getValidationStartDate() : null;
            startDate = validationStartDate != null ? DateFormatUtils.parseDate$default(validationStartDate, null, 1, null) : null;
        }
        TicketInfo ticketInfo3 = ticket.getTicketInfo();
        String ticketEndDate;
        Date date;
        if (ticketInfo3 == null || (ticketEndDate = ticketInfo3.getTicketEndDate()) == null || (date = DateFormatUtils.parseDate(ticketEndDate, timeZone)) == null) {
            TicketInfo ticketInfo4 = ticket.getTicketInfo();
            String validationEndDate = ticketInfo4 != null ? ticketInfo4.getValidationEndDate() : null;
            date = validationEndDate != null ? DateFormatUtils.parseDate$default(validationEndDate, null, 1, null) : null;
        }
        // bindTicketView formats these two dates and passes them on to setContentDescriptions.
        bindTicketView(itemViewHolder, ticket, startDate, date, bool);
        ((Button) view.findViewById(R.id.btn_show_ticket)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Detail opens for the ticket captured when the row was bound; the validate button
                // sends TicketValidate for the same ticket.
                sendEvent(TicketsFragment.this, new WalletAction.TicketDetail(ticket));
            }
        });
        ((Button) view.findViewById(R.id.btn_validate)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                sendEvent(TicketsFragment.this, new WalletAction.TicketValidate(ticket));
            }
        });
        // Binding an expired ticket also dispatches an Idle action to the view model.
        if (TicketExtensionKt.isExpired(ticket)) {
            addAction(WalletAction.Idle.INSTANCE);
        }
    }

    /**
     * Sets the product name and optional info text, the dates and times, the accessibility
     * descriptions, the validate button's label and icon, and which buttons show, together with
     * the ticket background size. Views looked up with a null check are skipped when the layout
     * lacks them; views passed to the not-null checks must exist, or the check throws.
     */
    public final void bindTicketView(BindingViewHolder itemViewHolder, Ticket ticket, Date date, Date date2, Boolean bool) {
        String str4;
        String str5;
        boolean z;
        TextView textView = (TextView) itemViewHolder.itemView.findViewById(R.id.tv_ticket_name);
        if (textView != null) {
            Product product = ticket.getProduct();
            if (product == null || (str4 = product.getProductName()) == null) {
                str4 = "";
            }
            textView.setText(str4);
        }
        Product product3 = ticket.getProduct();
        // The info text is shown only when the product has non-null info text; otherwise the view
        // is hidden.
        if ((product3 != null ? product3.getInfoText() : null) != null) {
            Intrinsics.checkNotNullExpressionValue(itemViewHolder.itemView, "itemView");
            TextView textView2 = (TextView) itemViewHolder.itemView.findViewById(R.id.tv_info);
            if (textView2 != null) {
                Product product2 = ticket.getProduct();
                if (product2 == null || (str5 = product2.getInfoText()) == null) {
                    str5 = "";
                }
                textView2.setText(str5);
            }
            TextView textView3 = (TextView) itemViewHolder.itemView.findViewById(R.id.tv_info);
            if (textView3 != null) {
                ViewUtils.show(textView3);
            }
        } else {
            Intrinsics.checkNotNullExpressionValue(itemViewHolder.itemView, "itemView");
            TextView textView4 = (TextView) itemViewHolder.itemView.findViewById(R.id.tv_info);
            if (textView4 != null) {
                ViewUtils.gone(textView4);
            }
        }
        TimeZone timeZone = TicketUtils.getTimeZone(ticket);
        Intrinsics.checkNotNullExpressionValue(itemViewHolder.itemView, "itemView");
        TextView tv_date_start = (TextView) itemViewHolder.itemView.findViewById(R.id.tv_date_start);
        Intrinsics.checkNotNullExpressionValue(tv_date_start, "itemView.tv_date_start");
        String str6 = null;
        String formattedStartDate = date != null ? DateFormatUtils.formatDate(date, timeZone) : null;
        // Formatted strings pass through toAsciiDigits before display; a null date leaves the
        // field empty.
        tv_date_start.setText(formattedStartDate != null ? TextUtilsKt.toAsciiDigits(formattedStartDate) : null);
        Intrinsics.checkNotNullExpressionValue(itemViewHolder.itemView, "itemView");
        TextView tv_time_start = (TextView) itemViewHolder.itemView.findViewById(R.id.tv_time_start);
        Intrinsics.checkNotNullExpressionValue(tv_time_start, "itemView.tv_time_start");
        String formattedStartTime = date != null ? DateFormatUtils.formatTime(date, timeZone) : null;
        tv_time_start.setText(formattedStartTime != null ? TextUtilsKt.toAsciiDigits(formattedStartTime) : null);
        Intrinsics.checkNotNullExpressionValue(itemViewHolder.itemView, "itemView");
        TextView tv_date_end = (TextView) itemViewHolder.itemView.findViewById(R.id.tv_date_end);
        Intrinsics.checkNotNullExpressionValue(tv_date_end, "itemView.tv_date_end");
        String formattedEndDate = date2 != null ? DateFormatUtils.formatDate(date2, timeZone) : null;
        tv_date_end.setText(formattedEndDate != null ? TextUtilsKt.toAsciiDigits(formattedEndDate) : null);
        Intrinsics.checkNotNullExpressionValue(itemViewHolder.itemView, "itemView");
        TextView tv_time_end = (TextView) itemViewHolder.itemView.findViewById(R.id.tv_time_end);
        Intrinsics.checkNotNullExpressionValue(tv_time_end, "itemView.tv_time_end");
        if (date2 != null) {
            String formattedEndTime = DateFormatUtils.formatTime(date2, timeZone);
            if (formattedEndTime != null) {
                str6 = TextUtilsKt.toAsciiDigits(formattedEndTime);
            }
        }
        tv_time_end.setText(str6);
        Intrinsics.checkNotNullExpressionValue(itemViewHolder.itemView, "itemView");
        // Descriptions are built after the date and time text is set, because
        // setContentDescriptions reads the time views' text back.
        setContentDescriptions(itemViewHolder.itemView, date, date2, timeZone);
        // Once validation has expired, the validity-period label and the classic animation are
        // hidden; otherwise both are shown.
        if (TicketExtensionKt.isValidationExpired(ticket)) {
            Intrinsics.checkNotNullExpressionValue(itemViewHolder.itemView, "itemView");
            ViewUtils.gone((TextView) itemViewHolder.itemView.findViewById(R.id.tv_validity_period));
            Intrinsics.checkNotNullExpressionValue(itemViewHolder.itemView, "itemView");
            ViewUtils.gone((LottieAnimationView) itemViewHolder.itemView.findViewById(R.id.anim_classic));
        } else {
            Intrinsics.checkNotNullExpressionValue(itemViewHolder.itemView, "itemView");
            ViewUtils.show((TextView) itemViewHolder.itemView.findViewById(R.id.tv_validity_period));
            Intrinsics.checkNotNullExpressionValue(itemViewHolder.itemView, "itemView");
            ViewUtils.show((LottieAnimationView) itemViewHolder.itemView.findViewById(R.id.anim_classic));
        }
        // An explicit flag wins; null, from the plain in-use list, falls back to the app
        // configuration's QR setting.
        if (bool != null) {
            z = bool.booleanValue();
        } else {
            z = AppContextHolder.INSTANCE.getConfig().isQRCodeEnabled();
        }
        String validationType = ticket.getValidationType();
        // The label is chosen by first match: a TRIP validation type gives "validate trip"; an
        // expired validation gives "scan QR" if QR is on, else "validate ticket"; a change
        // validation gives "validate changes"; otherwise "scan QR" or "validate ticket" by the
        // flag. A null type leaves label and icon unchanged. A string that is not a ValidationType
        // constant makes valueOf throw IllegalArgumentException.
        if (validationType != null) {
            if (ValidationType.valueOf(validationType) == ValidationType.TRIP) {
                Intrinsics.checkNotNullExpressionValue(itemViewHolder.itemView, "itemView");
                Button button = (Button) itemViewHolder.itemView.findViewById(R.id.btn_validate);
                if (button != null) {
                    button.setText(getString(StringRes.wallet_button_validate_trip));
                }
            } else if (TicketExtensionKt.isValidationExpired(ticket)) {
                if (z) {
                    Intrinsics.checkNotNullExpressionValue(itemViewHolder.itemView, "itemView");
                    Button button2 = (Button) itemViewHolder.itemView.findViewById(R.id.btn_validate);
                    if (button2 != null) {
                        button2.setText(getString(StringRes.wallet_button_scan_qrcode));
                    }
                } else {
                    Intrinsics.checkNotNullExpressionValue(itemViewHolder.itemView, "itemView");
                    Button button3 = (Button) itemViewHolder.itemView.findViewById(R.id.btn_validate);
                    if (button3 != null) {
                        button3.setText(getString(StringRes.wallet_button_validate_ticket));
                    }
                }
            } else if (TicketUtils.isChangeValidation(ticket)) {
                Intrinsics.checkNotNullExpressionValue(itemViewHolder.itemView, "itemView");
                Button button4 = (Button) itemViewHolder.itemView.findViewById(R.id.btn_validate);
                if (button4 != null) {
                    button4.setText(getString(StringRes.wallet_button_validate_changes));
                }
            } else if (z) {
                Intrinsics.checkNotNullExpressionValue(itemViewHolder.itemView, "itemView");
                Button button5 = (Button) itemViewHolder.itemView.findViewById(R.id.btn_validate);
                if (button5 != null) {
                    button5.setText(getString(StringRes.wallet_button_scan_qrcode));
                }
            } else {
                Intrinsics.checkNotNullExpressionValue(itemViewHolder.itemView, "itemView");
                Button button6 = (Button) itemViewHolder.itemView.findViewById(R.id.btn_validate);
                if (button6 != null) {
                    button6.setText(getString(StringRes.wallet_button_validate_ticket));
                }
            }
            // The icon follows only the QR flag: the QR icon when on, the validation icon when
            // off, whatever label was chosen.
            if (z) {
                Intrinsics.checkNotNullExpressionValue(itemViewHolder.itemView, "itemView");
                Button button7 = (Button) itemViewHolder.itemView.findViewById(R.id.btn_validate);
                if (button7 != null) {
                    button7.setCompoundDrawablesRelativeWithIntrinsicBounds(DrawableIds.ic_wallet_bt_qrcode, 0, 0, 0);
                }
            } else {
                Intrinsics.checkNotNullExpressionValue(itemViewHolder.itemView, "itemView");
                Button button8 = (Button) itemViewHolder.itemView.findViewById(R.id.btn_validate);
                if (button8 != null) {
                    button8.setCompoundDrawablesRelativeWithIntrinsicBounds(DrawableIds.ic_wallet_bt_validation, 0, 0, 0);
                }
            }
        }
        // Button layout has five cases: can validate with validation expired shows only validate;
        // can validate otherwise shows validate; cannot validate with expired validation shows
        // only show-ticket; change validation shows validate; any other case shows only
        // show-ticket. applyTicketLayout gets true exactly in the branches that set one button
        // GONE.
        if (TicketUtils.canValidate(ticket)) {
            if (TicketExtensionKt.isValidationExpired(ticket)) {
                Intrinsics.checkNotNullExpressionValue(itemViewHolder.itemView, "itemView");
                Button button9 = (Button) itemViewHolder.itemView.findViewById(R.id.btn_validate);
                Intrinsics.checkNotNullExpressionValue(button9, "itemView.btn_validate");
                Context requireContext = requireContext();
                Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
                // The 24 dp value is converted to pixels for this context before it is passed to
                // setDrawables.
                ViewUtils.setDrawables(button9, null, DensityUtils.INSTANCE.dpToPx(24.0f, requireContext), null, null, 13, null);
                Intrinsics.checkNotNullExpressionValue(itemViewHolder.itemView, "itemView");
                Button button10 = (Button) itemViewHolder.itemView.findViewById(R.id.btn_validate);
                if (button10 != null) {
                    button10.setVisibility(View.VISIBLE);
                }
                Intrinsics.checkNotNullExpressionValue(itemViewHolder.itemView, "itemView");
                Button button11 = (Button) itemViewHolder.itemView.findViewById(R.id.btn_show_ticket);
                if (button11 != null) {
                    button11.setVisibility(View.GONE);
                }
                Intrinsics.checkNotNullExpressionValue(itemViewHolder.itemView, "itemView");
                ImageView imageView = (ImageView) itemViewHolder.itemView.findViewById(R.id.ticketView);
                Intrinsics.checkNotNullExpressionValue(imageView, "itemView.ticketView");
                Intrinsics.checkNotNullExpressionValue(itemViewHolder.itemView, "itemView");
                Guideline guideline = (Guideline) itemViewHolder.itemView.findViewById(R.id.divider);
                Intrinsics.checkNotNullExpressionValue(guideline, "itemView.divider");
                applyTicketLayout(true, imageView, guideline, ticket.isOD());
            } else {
                Intrinsics.checkNotNullExpressionValue(itemViewHolder.itemView, "itemView");
                Button button12 = (Button) itemViewHolder.itemView.findViewById(R.id.btn_validate);
                if (button12 != null) {
                    button12.setVisibility(View.VISIBLE);
                }
                Intrinsics.checkNotNullExpressionValue(itemViewHolder.itemView, "itemView");
                ImageView imageView2 = (ImageView) itemViewHolder.itemView.findViewById(R.id.ticketView);
                Intrinsics.checkNotNullExpressionValue(imageView2, "itemView.ticketView");
                Intrinsics.checkNotNullExpressionValue(itemViewHolder.itemView, "itemView");
                Guideline guideline2 = (Guideline) itemViewHolder.itemView.findViewById(R.id.divider);
                Intrinsics.checkNotNullExpressionValue(guideline2, "itemView.divider");
                applyTicketLayout(false, imageView2, guideline2, ticket.isOD());
            }
        } else if (TicketExtensionKt.isValidationExpired(ticket)) {
            Intrinsics.checkNotNullExpressionValue(itemViewHolder.itemView, "itemView");
            Button button13 = (Button) itemViewHolder.itemView.findViewById(R.id.btn_validate);
            if (button13 != null) {
                button13.setVisibility(View.GONE);
            }
            Intrinsics.checkNotNullExpressionValue(itemViewHolder.itemView, "itemView");
            Button button14 = (Button) itemViewHolder.itemView.findViewById(R.id.btn_show_ticket);
            Intrinsics.checkNotNullExpressionValue(button14, "itemView.btn_show_ticket");
            Context requireContext2 = requireContext();
            Intrinsics.checkNotNullExpressionValue(requireContext2, "requireContext()");
            ViewUtils.setDrawables(button14, null, DensityUtils.INSTANCE.dpToPx(24.0f, requireContext2), null, null, 13, null);
            Intrinsics.checkNotNullExpressionValue(itemViewHolder.itemView, "itemView");
            ImageView imageView3 = (ImageView) itemViewHolder.itemView.findViewById(R.id.ticketView);
            Intrinsics.checkNotNullExpressionValue(imageView3, "itemView.ticketView");
            Intrinsics.checkNotNullExpressionValue(itemViewHolder.itemView, "itemView");
            Guideline guideline3 = (Guideline) itemViewHolder.itemView.findViewById(R.id.divider);
            Intrinsics.checkNotNullExpressionValue(guideline3, "itemView.divider");
            applyTicketLayout(true, imageView3, guideline3, ticket.isOD());
        } else if (TicketUtils.isChangeValidation(ticket)) {
            Intrinsics.checkNotNullExpressionValue(itemViewHolder.itemView, "itemView");
            Button button15 = (Button) itemViewHolder.itemView.findViewById(R.id.btn_validate);
            if (button15 != null) {
                button15.setVisibility(View.VISIBLE);
            }
            Intrinsics.checkNotNullExpressionValue(itemViewHolder.itemView, "itemView");
            ImageView imageView4 = (ImageView) itemViewHolder.itemView.findViewById(R.id.ticketView);
            Intrinsics.checkNotNullExpressionValue(imageView4, "itemView.ticketView");
            Intrinsics.checkNotNullExpressionValue(itemViewHolder.itemView, "itemView");
            Guideline guideline4 = (Guideline) itemViewHolder.itemView.findViewById(R.id.divider);
            Intrinsics.checkNotNullExpressionValue(guideline4, "itemView.divider");
            applyTicketLayout(false, imageView4, guideline4, ticket.isOD());
        } else {
            Intrinsics.checkNotNullExpressionValue(itemViewHolder.itemView, "itemView");
            Button button16 = (Button) itemViewHolder.itemView.findViewById(R.id.btn_validate);
            if (button16 != null) {
                button16.setVisibility(View.GONE);
            }
            Intrinsics.checkNotNullExpressionValue(itemViewHolder.itemView, "itemView");
            Button button17 = (Button) itemViewHolder.itemView.findViewById(R.id.btn_show_ticket);
            Intrinsics.checkNotNullExpressionValue(button17, "itemView.btn_show_ticket");
            Context requireContext3 = requireContext();
            Intrinsics.checkNotNullExpressionValue(requireContext3, "requireContext()");
            ViewUtils.setDrawables(button17, null, DensityUtils.INSTANCE.dpToPx(24.0f, requireContext3), null, null, 13, null);
            Intrinsics.checkNotNullExpressionValue(itemViewHolder.itemView, "itemView");
            ImageView imageView5 = (ImageView) itemViewHolder.itemView.findViewById(R.id.ticketView);
            Intrinsics.checkNotNullExpressionValue(imageView5, "itemView.ticketView");
            Intrinsics.checkNotNullExpressionValue(itemViewHolder.itemView, "itemView");
            Guideline guideline5 = (Guideline) itemViewHolder.itemView.findViewById(R.id.divider);
            Intrinsics.checkNotNullExpressionValue(guideline5, "itemView.divider");
            applyTicketLayout(true, imageView5, guideline5, ticket.isOD());
        }
    }

    /**
     * Sizes the ticket background image and moves the divider guideline. With the first flag true,
     * origin/destination tickets get a 220 dp height, the guideline at 51% and the extend
     * background, and other tickets get 200 dp, 47% and the one-button background. With the first
     * flag false, every ticket gets 270 dp, 42% and the extend background.
     */
    public final void applyTicketLayout(boolean z, ImageView imageView, Guideline guideline, boolean z2) {
        if (z) {
            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
            if (z2) {
                DensityUtils dpConverter = DensityUtils.INSTANCE;
                Context requireContext = requireContext();
                Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
                layoutParams.height = dpConverter.dpToPx(220.0f, requireContext);
                imageView.setLayoutParams(layoutParams);
                guideline.setGuidelinePercent(0.51f);
                imageView.setBackgroundResource(DrawableIds.wallet_bg_extend);
                return;
            }
            DensityUtils dpConverter2 = DensityUtils.INSTANCE;
            Context requireContext2 = requireContext();
            Intrinsics.checkNotNullExpressionValue(requireContext2, "requireContext()");
            layoutParams.height = dpConverter2.dpToPx(200.0f, requireContext2);
            imageView.setLayoutParams(layoutParams);
            guideline.setGuidelinePercent(0.47f);
            imageView.setBackgroundResource(DrawableIds.wallet_bg_one_btn);
            return;
        }
        ViewGroup.LayoutParams layoutParams2 = imageView.getLayoutParams();
        DensityUtils dpConverter3 = DensityUtils.INSTANCE;
        Context requireContext3 = requireContext();
        Intrinsics.checkNotNullExpressionValue(requireContext3, "requireContext()");
        layoutParams2.height = dpConverter3.dpToPx(270.0f, requireContext3);
        imageView.setLayoutParams(layoutParams2);
        guideline.setGuidelinePercent(0.42f);
        imageView.setBackgroundResource(DrawableIds.wallet_bg_extend);
    }

    /**
     * Schedules one timer per non-expired ticket whose end date parses in its own time zone. When
     * a timer fires, the same list is rendered again on the main thread with timers off. Earlier
     * timers are cleared first.
     */
    public final void scheduleExpiryUpdates(final List<Ticket> list) {
        disposables.clear();
        List arrayList = new ArrayList();
        for (Object next : list) {
            if (!TicketExtensionKt.isExpired((Ticket) next)) {
                arrayList.add(next);
            }
        }
        // Now is captured once, so every delay is measured from this moment; a ticket ending at
        // now + 90,000 ms re-renders after 90 seconds.
        long time = new Date().getTime();
        Collection arrayList2 = new ArrayList();
        for (Ticket ticket : (List<Ticket>) arrayList) {
            TicketInfo ticketInfo = ticket.getTicketInfo();
            Date date = null;
            Long l = null;
            String ticketEndDate = ticketInfo != null ? ticketInfo.getTicketEndDate() : null;
            // A null ticket info, a missing end date or a failed parse drops the ticket from
            // scheduling.
            if (!(ticketEndDate == null || (date = DateFormatUtils.parseDate(ticketEndDate, TicketUtils.getTimeZone(ticket))) == null)) {
                l = Long.valueOf(date.getTime());
            }
            if (l != null) {
                arrayList2.add(l);
            }
        }
        // Re-render the tickets whenever one of them reaches its end date
        Disposable subscribe = Observable.fromIterable(arrayList2).flatMap(new ExpiryDelayMapper(time)).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
            @Override
            public final void accept(Long l) {
                // The emitted value is ignored; each fired timer triggers a full renderTickets
                // with timers off.
                renderTickets(list, false);
            }
        }, ExpiryErrorLogger.INSTANCE);
        Intrinsics.checkNotNullExpressionValue(subscribe, "Observable.fromIterable(…mber.e(it)\n            })");
        // Tied to disposables, so onDestroyView or the next scheduling call cancels pending
        // timers.
        DisposableKt.addTo(subscribe, disposables);
    }

    /**
     * Sets timers for one network's in-use tickets. End dates are parsed with parseDate's default
     * form, without the ticket's time zone, and each fired timer re-renders the whole network list
     * on the main thread with timers off. Unlike scheduleExpiryUpdates, this method does not clear
     * disposables first, so each call adds to the existing timers.
     */
    public final void scheduleNetworkExpiryUpdates(List<Ticket> list, final List<? extends Pair<NetworkItem, ? extends List<Ticket>>> list2) {
        long time = new Date().getTime();
        Collection arrayList = new ArrayList();
        for (Ticket ticket : list) {
            Date parseDate$default;
            TicketInfo ticketInfo2 = ticket.getTicketInfo();
            Long l = null;
            String ticketEndDate = ticketInfo2 != null ? ticketInfo2.getTicketEndDate() : null;
            if (!(ticketEndDate == null || (parseDate$default = DateFormatUtils.parseDate$default(ticketEndDate, null, 1, null)) == null)) {
                l = Long.valueOf(parseDate$default.getTime());
            }
            if (l != null) {
                arrayList.add(l);
            }
        }
        // Re-render the networks whenever one of their tickets reaches its end date
        Disposable subscribe = Observable.fromIterable(arrayList).flatMap(new NetworkExpiryDelayMapper(time)).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
            @Override
            public final void accept(Long l) {
                renderNetworks(list2, false);
            }
        }, NetworkExpiryErrorLogger.INSTANCE);
        Intrinsics.checkNotNullExpressionValue(subscribe, "Observable.fromIterable(….e(it)\n                })");
        DisposableKt.addTo(subscribe, disposables);
    }

    /**
     * Gives the start and end date views long-form date descriptions. Then, when the layout has a
     * talkback_desc container, it joins the row's texts into one description on that container.
     * Any exception, such as a missing view failing its check, is logged and swallowed, so binding
     * carries on.
     */
    public final void setContentDescriptions(View view, Date date, Date date2, TimeZone timeZone) {
        String str;
        String str2;
        try {
            TextView tV_date_start = (TextView) view.findViewById(R.id.tv_date_start);
            Intrinsics.checkNotNullExpressionValue(tV_date_start, "itemView.tv_date_start");
            // A null date gives a null description on that view.
            tV_date_start.setContentDescription(date != null ? DateFormatUtils.formatLongDate(date, timeZone) : null);
            TextView tV_date_end = (TextView) view.findViewById(R.id.tv_date_end);
            Intrinsics.checkNotNullExpressionValue(tV_date_end, "itemView.tv_date_end");
            tV_date_end.setContentDescription(date2 != null ? DateFormatUtils.formatLongDate(date2, timeZone) : null);
            // The joined form is: name + ". " + validity label + ": " + start long date + ", " +
            // start time + ", " + end long date + ", " + end time. When tv_expired exists, its
            // text and ", " follow the name. For example, name Pass and label Valid give "Pass.
            // Valid: <start>, 08:00, <end>, 20:00".
            if (((ConstraintLayout) view.findViewById(R.id.talkback_desc)) != null) {
                str2 = ". ";
                str = ": ";
                if (((TextView) view.findViewById(R.id.tv_expired)) == null) {
                    ConstraintLayout constraintLayout = (ConstraintLayout) view.findViewById(R.id.talkback_desc);
                    Intrinsics.checkNotNullExpressionValue(constraintLayout, "itemView.talkback_desc");
                    StringBuilder sb = new StringBuilder();
                    TextView tV_ticket_name = (TextView) view.findViewById(R.id.tv_ticket_name);
                    Intrinsics.checkNotNullExpressionValue(tV_ticket_name, "itemView.tv_ticket_name");
                    sb.append(tV_ticket_name.getText().toString());
                    sb.append(str2);
                    TextView tV_validity_period = (TextView) view.findViewById(R.id.tv_validity_period);
                    Intrinsics.checkNotNullExpressionValue(tV_validity_period, "itemView.tv_validity_period");
                    sb.append(tV_validity_period.getText().toString());
                    sb.append(str);
                    TextView tV_date_start1 = (TextView) view.findViewById(R.id.tv_date_start);
                    Intrinsics.checkNotNullExpressionValue(tV_date_start1, "itemView.tv_date_start");
                    sb.append(tV_date_start1.getContentDescription().toString());
                    sb.append(", ");
                    TextView tV_time_start = (TextView) view.findViewById(R.id.tv_time_start);
                    Intrinsics.checkNotNullExpressionValue(tV_time_start, "itemView.tv_time_start");
                    sb.append(tV_time_start.getText().toString());
                    sb.append(", ");
                    TextView tV_date_end1 = (TextView) view.findViewById(R.id.tv_date_end);
                    Intrinsics.checkNotNullExpressionValue(tV_date_end1, "itemView.tv_date_end");
                    sb.append(tV_date_end1.getContentDescription().toString());
                    sb.append(", ");
                    TextView tV_time_end = (TextView) view.findViewById(R.id.tv_time_end);
                    Intrinsics.checkNotNullExpressionValue(tV_time_end, "itemView.tv_time_end");
                    sb.append(tV_time_end.getText().toString());
                    constraintLayout.setContentDescription(sb.toString());
                } else {
                    ConstraintLayout constraintLayout2 = (ConstraintLayout) view.findViewById(R.id.talkback_desc);
                    Intrinsics.checkNotNullExpressionValue(constraintLayout2, "itemView.talkback_desc");
                    StringBuilder sb2 = new StringBuilder();
                    TextView tV_ticket_name2 = (TextView) view.findViewById(R.id.tv_ticket_name);
                    Intrinsics.checkNotNullExpressionValue(tV_ticket_name2, "itemView.tv_ticket_name");
                    sb2.append(tV_ticket_name2.getText().toString());
                    sb2.append(str2);
                    TextView tV_expired = (TextView) view.findViewById(R.id.tv_expired);
                    Intrinsics.checkNotNullExpressionValue(tV_expired, "itemView.tv_expired");
                    sb2.append(tV_expired.getText());
                    sb2.append(", ");
                    TextView tV_validity_period2 = (TextView) view.findViewById(R.id.tv_validity_period);
                    Intrinsics.checkNotNullExpressionValue(tV_validity_period2, "itemView.tv_validity_period");
                    sb2.append(tV_validity_period2.getText().toString());
                    sb2.append(str);
                    TextView tV_date_start2 = (TextView) view.findViewById(R.id.tv_date_start);
                    Intrinsics.checkNotNullExpressionValue(tV_date_start2, "itemView.tv_date_start");
                    sb2.append(tV_date_start2.getContentDescription().toString());
                    sb2.append(", ");
                    TextView tV_time_start2 = (TextView) view.findViewById(R.id.tv_time_start);
                    Intrinsics.checkNotNullExpressionValue(tV_time_start2, "itemView.tv_time_start");
                    sb2.append(tV_time_start2.getText().toString());
                    sb2.append(", ");
                    TextView tV_date_end2 = (TextView) view.findViewById(R.id.tv_date_end);
                    Intrinsics.checkNotNullExpressionValue(tV_date_end2, "itemView.tv_date_end");
                    sb2.append(tV_date_end2.getContentDescription().toString());
                    sb2.append(", ");
                    TextView tV_time_end2 = (TextView) view.findViewById(R.id.tv_time_end);
                    Intrinsics.checkNotNullExpressionValue(tV_time_end2, "itemView.tv_time_end");
                    sb2.append(tV_time_end2.getText().toString());
                    constraintLayout2.setContentDescription(sb2.toString());
                }
            }
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    /**
     * Adapter binder for the plain in-use list. It binds the ticket the adapter hands in through
     * bindTicket with a null QR flag, so the app configuration decides the validate button.
     */
    public final class InUseTicketsBinder extends Lambda<Unit> implements Function3<BindingViewHolder, Ticket, Integer, Unit> {

        public InUseTicketsBinder() {
            super(3);
        }

        @Override
        public Unit invoke(BindingViewHolder itemViewHolder, Ticket ticket, Integer num) {
            bindItem(itemViewHolder, ticket, num.intValue());
            return Unit.INSTANCE;
        }

        public final void bindItem(BindingViewHolder itemViewHolder, Ticket ticket, int i) {
            Intrinsics.checkNotNullParameter(itemViewHolder, "$receiver");
            Intrinsics.checkNotNullParameter(ticket, "ticket");
            TicketsFragment ticketsFragment = TicketsFragment.this;
            Intrinsics.checkNotNullExpressionValue(itemViewHolder.itemView, "itemView");
            ticketsFragment.bindTicket(ticket, itemViewHolder.itemView, itemViewHolder, null);
        }
    }

    /**
     * Adapter binder for the plain expired list. Like bindTicket, it takes the ticket start/end
     * dates first and falls back to the validation dates, but it parses both in the ticket's own
     * time zone and converts digits with toAsciiDigits. It sets no validate button and wires only
     * show-ticket, to a TicketDetail action.
     */
    public final class ExpiredTicketsBinder extends Lambda<Unit> implements Function3<BindingViewHolder, Ticket, Integer, Unit> {

        public ExpiredTicketsBinder() {
            super(3);
        }

        @Override
        public Unit invoke(BindingViewHolder itemViewHolder, Ticket ticket, Integer num) {
            bindItem(itemViewHolder, ticket, num.intValue());
            return Unit.INSTANCE;
        }

        public final void bindItem(BindingViewHolder itemViewHolder, final Ticket ticket, int i) {
            ODStation origin;
            ODStation destination;
            Intrinsics.checkNotNullParameter(itemViewHolder, "$receiver");
            Intrinsics.checkNotNullParameter(ticket, "ticket");
            // The origin/destination group is shown only for OD tickets; for other tickets its
            // visibility is not reset.
            if (ticket.isOD()) {
                Intrinsics.checkNotNullExpressionValue(itemViewHolder.itemView, "itemView");
                ViewUtils.show((Group) itemViewHolder.itemView.findViewById(R.id.group_od));
                Intrinsics.checkNotNullExpressionValue(itemViewHolder.itemView, "itemView");
                TextView tV_od_start = (TextView) itemViewHolder.itemView.findViewById(R.id.tv_od_start);
                Intrinsics.checkNotNullExpressionValue(tV_od_start, "itemView.tv_od_start");
                ODBaseTrip oDBaseTrip3 = ticket.getOdPaidTrip();
                tV_od_start.setText((oDBaseTrip3 == null || (origin = oDBaseTrip3.getOrigin()) == null) ? null : origin.getName());
                Intrinsics.checkNotNullExpressionValue(itemViewHolder.itemView, "itemView");
                TextView tV_od_end = (TextView) itemViewHolder.itemView.findViewById(R.id.tv_od_end);
                Intrinsics.checkNotNullExpressionValue(tV_od_end, "itemView.tv_od_end");
                ODBaseTrip oDBaseTrip4 = ticket.getOdPaidTrip();
                tV_od_end.setText((oDBaseTrip4 == null || (destination = oDBaseTrip4.getDestination()) == null) ? null : destination.getName());
            }
            TimeZone timeZone2 = TicketUtils.getTimeZone(ticket);
            Intrinsics.checkNotNullExpressionValue(itemViewHolder.itemView, "itemView");
            TextView tV_ticket_name = (TextView) itemViewHolder.itemView.findViewById(R.id.tv_ticket_name);
            Intrinsics.checkNotNullExpressionValue(tV_ticket_name, "itemView.tv_ticket_name");
            Product product = ticket.getProduct();
            String productName;
            if (product == null || (productName = product.getProductName()) == null) {
                productName = "";
            }
            tV_ticket_name.setText(productName);
            TicketInfo ticketInfo = ticket.getTicketInfo();
            String ticketStartDate;
            Date startDate;
            if (ticketInfo == null || (ticketStartDate = ticketInfo.getTicketStartDate()) == null || (startDate = DateFormatUtils.parseDate(ticketStartDate, timeZone2)) == null) {
                TicketInfo ticketInfo2 = ticket.getTicketInfo();
                String validationStartDate = ticketInfo2 != null ? ticketInfo2.getValidationStartDate() : null;
                startDate = validationStartDate != null ? DateFormatUtils.parseDate(validationStartDate, timeZone2) : null;
            }
            TicketInfo ticketInfo3 = ticket.getTicketInfo();
            String ticketEndDate;
            Date endDate;
            if (ticketInfo3 == null || (ticketEndDate = ticketInfo3.getTicketEndDate()) == null || (endDate = DateFormatUtils.parseDate(ticketEndDate, timeZone2)) == null) {
                TicketInfo ticketInfo4 = ticket.getTicketInfo();
                String validationEndDate = ticketInfo4 != null ? ticketInfo4.getValidationEndDate() : null;
                endDate = validationEndDate != null ? DateFormatUtils.parseDate(validationEndDate, timeZone2) : null;
            }
            Intrinsics.checkNotNullExpressionValue(itemViewHolder.itemView, "itemView");
            TextView tV_date_start = (TextView) itemViewHolder.itemView.findViewById(R.id.tv_date_start);
            Intrinsics.checkNotNullExpressionValue(tV_date_start, "itemView.tv_date_start");
            String formattedStartDate = startDate != null ? DateFormatUtils.formatDate(startDate, timeZone2) : null;
            tV_date_start.setText(formattedStartDate != null ? TextUtilsKt.toAsciiDigits(formattedStartDate) : null);
            Intrinsics.checkNotNullExpressionValue(itemViewHolder.itemView, "itemView");
            TextView tV_time_start = (TextView) itemViewHolder.itemView.findViewById(R.id.tv_time_start);
            Intrinsics.checkNotNullExpressionValue(tV_time_start, "itemView.tv_time_start");
            String formattedStartTime = startDate != null ? DateFormatUtils.formatTime(startDate, timeZone2) : null;
            tV_time_start.setText(formattedStartTime != null ? TextUtilsKt.toAsciiDigits(formattedStartTime) : null);
            Intrinsics.checkNotNullExpressionValue(itemViewHolder.itemView, "itemView");
            TextView tV_date_end = (TextView) itemViewHolder.itemView.findViewById(R.id.tv_date_end);
            Intrinsics.checkNotNullExpressionValue(tV_date_end, "itemView.tv_date_end");
            String formattedEndDate = endDate != null ? DateFormatUtils.formatDate(endDate, timeZone2) : null;
            tV_date_end.setText(formattedEndDate != null ? TextUtilsKt.toAsciiDigits(formattedEndDate) : null);
            Intrinsics.checkNotNullExpressionValue(itemViewHolder.itemView, "itemView");
            TextView tV_time_end = (TextView) itemViewHolder.itemView.findViewById(R.id.tv_time_end);
            Intrinsics.checkNotNullExpressionValue(tV_time_end, "itemView.tv_time_end");
            String formattedEndTime = endDate != null ? DateFormatUtils.formatTime(endDate, timeZone2) : null;
            tV_time_end.setText(formattedEndTime != null ? TextUtilsKt.toAsciiDigits(formattedEndTime) : null);
            Intrinsics.checkNotNullExpressionValue(itemViewHolder.itemView, "itemView");
            // Called after the views have their text, since the combined description reads that
            // text back from them.
            setContentDescriptions(itemViewHolder.itemView, startDate, endDate, timeZone2);
            Intrinsics.checkNotNullExpressionValue(itemViewHolder.itemView, "itemView");
            ((Button) itemViewHolder.itemView.findViewById(R.id.btn_show_ticket)).setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    sendEvent(TicketsFragment.this, new WalletAction.TicketDetail(ticket));
                }
            });
        }
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Sets viewModelId on a new fragment. Without this or a restored id, reducerViewModel and
         * onSaveInstanceState throw when they read the id.
         */
        public final TicketsFragment newInstance(String str) {
            Intrinsics.checkNotNullParameter(str, "viewModelId");
            TicketsFragment ticketsFragment = new TicketsFragment();
            ticketsFragment.viewModelId = str;
            return ticketsFragment;
        }

    }
}
