/*
 * Shows a wallet of tickets in one RecyclerView and turns taps on a ticket's validate button into
 * WalletAction.TicketValidate actions. The base fragment passes each WalletUiState to render,
 * which chooses one of three outcomes: a flat ticket list through showTickets, per-network
 * sections through showNetworks, or a toast for errors. Both list paths end in bindTicketView,
 * which fills one ticket row from the Ticket model in the ticket's own time zone. The
 * WalletTranslator view model is looked up in the activity under viewModelId, so
 * Companion.newInstance must set that id, and it is kept across recreation through the
 * saved-instance bundle.
 */
package app.tickets.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.TextUtilsKt;
import app.wallet.AppContextHolder;
import wallet.WalletUiState;
import app.wallet.DrawableIds;
import app.wallet.LayoutRes;
import fr.torrolix.larochesuryon.R;
import app.wallet.StringRes;

import recycler.LayoutItem;
import recycler.ListBindingAdapter;
import recycler.MultiTypeAdapter;
import recycler.BindingViewHolder;

import app.ui.mvi.BaseFragment;

import decoration.SpaceItemDecoration;

import fr.torrolix.ticket.common.model.NetworkConfiguration;
import fr.torrolix.ticket.common.model.NetworkItem;
import fr.torrolix.ticket.common.model.Ticket;
import fr.torrolix.ticket.common.model.TicketInfo;
import fr.torrolix.ticket.common.model.ValidationType;
import fr.torrolix.ticket.common.model.origindestination.ODBaseTrip;
import fr.torrolix.ticket.common.model.origindestination.ODStation;
import fr.torrolix.ticket.common.model.products.Product;
import fr.torrolix.ticket.walletui.ui.WalletTranslator;
import fr.torrolix.mticketsdk.ui.redux.BaseReducerVM;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import logging.Logger;

import ui.TicketListItems;
import ui.DateFormatUtils;
import ui.ViewUtils;

/**
 * The type arguments tie the fragment to WalletAction inputs, WalletUiState states and
 * WalletTranslator as its view model.
 */
public final class TicketWalletFragment
        extends BaseFragment<WalletAction, WalletUiState, WalletTranslator> {
    /**
     * Holds newInstance, the way to create the fragment together with its view-model key.
     */
    public static final Companion companion = new Companion();

    /**
     * Key of the activity-scoped WalletTranslator. reducerViewModel and onSaveInstanceState throw
     * while it is null, so newInstance must set it or onCreate must restore it first.
     */
    public String viewModelId;

    /**
     * Map from view id to view, filled by _$_findCachedViewById and cleared in onDestroyView.
     */
    public HashMap _$_findViewCache;

    /**
     * Built on the first getEmptyAdapter call, then shared by every place that shows the empty
     * state.
     */
    public final Lazy emptyAdapter$delegate = LazyKt.lazy(EmptyAdapterFactory.INSTANCE);

    /**
     * Builds the accessibility texts of a ticket row after bindTicketView has set its visible
     * texts. The start and end date views get long-form dates. When the layout has a talkback_desc
     * container, it gets one sentence shaped like "name. period label: start date, start time, end
     * date, end time".
     */
    public final void setTalkbackDescriptions(View itemView, Date startDate, Date endDate, TimeZone timezone) {
        try {
            TextView dateStartView = (TextView) itemView.findViewById(R.id.tv_date_start);
            dateStartView.setContentDescription(startDate != null ? DateFormatUtils.formatLongDate(startDate, timezone) : null);
            TextView dateEndView = (TextView) itemView.findViewById(R.id.tv_date_end);
            dateEndView.setContentDescription(endDate != null ? DateFormatUtils.formatLongDate(endDate, timezone) : null);
            // Only some row layouts include talkback_desc; without it, only the two date
            // descriptions are set.
            if ((ConstraintLayout) itemView.findViewById(R.id.talkback_desc) != null) {
                ConstraintLayout talkbackLayout = (ConstraintLayout) itemView.findViewById(R.id.talkback_desc);
                TextView ticketNameView = (TextView) itemView.findViewById(R.id.tv_ticket_name);
                String ticketName = ticketNameView.getText().toString();
                TextView validityPeriodView = (TextView) itemView.findViewById(R.id.tv_validity_period);
                String validityPeriod = validityPeriodView.getText().toString();
                TextView startDateView = (TextView) itemView.findViewById(R.id.tv_date_start);
                // Reads back the descriptions set at the top of this method, so those must be set
                // before they are joined here.
                String startDateDescription = startDateView.getContentDescription().toString();
                TextView startTimeView = (TextView) itemView.findViewById(R.id.tv_time_start);
                String startTime = startTimeView.getText().toString();
                TextView endDateView = (TextView) itemView.findViewById(R.id.tv_date_end);
                String endDateDescription = endDateView.getContentDescription().toString();
                TextView endTimeView = (TextView) itemView.findViewById(R.id.tv_time_end);
                talkbackLayout.setContentDescription(ticketName + ". " + validityPeriod + ": " + startDateDescription + ", "
                        + startTime + ", " + endDateDescription + ", " + endTimeView.getText().toString());
            }
        } catch (Exception exception) {
            // Any exception, such as a missing view or a null description, is logged and not
            // rethrown, so bindTicketView still goes on to attach the validate click listener.
            Logger.error(exception);
        }
    }

    /**
     * Wraps each ticket in a LayoutItem for MultiTypeAdapter, using view type 165 and the ticket
     * row layout. The binder ignores its position and item arguments and binds the captured ticket
     * with the network's QR-code flag, so every row of one network uses the same flag.
     */
    public final List<LayoutItem<Ticket>> buildTicketItems(List<Ticket> tickets, final boolean qrCodeEnabled) {
        List<LayoutItem<Ticket>> items = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(tickets, 10));
        for (final Ticket ticket : tickets) {
            items.add(new LayoutItem<>(165, LayoutRes.walletui_layout_ticket_rest, ticket, new Function3() {
                @Override
                public Object invoke(Object holder, Object position, Object boundTicket) {
                    bindTicketView(ticket, ((BindingViewHolder) holder).itemView, qrCodeEnabled);
                    return Unit.INSTANCE;
                }
            }));
        }
        return items;
    }

    /**
     * Dispatches on the concrete state; any other WalletUiState subtype leaves the list as it was.
     */
    @Override
    public void render(WalletUiState ui) {
        if (ui instanceof WalletUiState.ErrorState) {
            Context context = getContext();
            Throwable error = ((WalletUiState.ErrorState) ui).getError();
            // The toast shows the error's message, or no text when the error is null.
            Toast.makeText(context, error != null ? error.getMessage() : null, Toast.LENGTH_LONG).show();
        } else if (ui instanceof WalletUiState.TicketsState) {
            showTickets(((WalletUiState.TicketsState) ui).getTickets());
        } else if (ui instanceof WalletUiState.NetworksState) {
            showNetworks(((WalletUiState.NetworksState) ui).getNetworks());
        }
    }

    /**
     * Shows tickets without network grouping; an empty list swaps in the shared empty adapter
     * rather than an adapter with no rows.
     */
    public final void showTickets(List<Ticket> tickets) {
        final class TicketBinder extends Lambda implements Function3 {
            TicketBinder() {
                super(3);
            }

            @Override
            public Object invoke(Object holder, Object ticket, Object position) {
                // The second argument is cast to Ticket. Passing null as the flag makes
                // bindTicketView fall back to the app-wide QR-code setting.
                bindTicketView((Ticket) ticket, ((BindingViewHolder) holder).itemView, null);
                return Unit.INSTANCE;
            }
        }

        ListBindingAdapter adapter = tickets.isEmpty()
                ? getEmptyAdapter()
                : new ListBindingAdapter<Ticket>(LayoutRes.walletui_layout_ticket_rest, tickets, new TicketBinder());
        // Returns null while the fragment has no view, so this must run after onViewCreated.
        RecyclerView recyclerView = (RecyclerView) _$_findCachedViewById(R.id.rv_ticket_remain);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Builds one section per network that has tickets: a header, one row per ticket and a shop
     * item, all in one MultiTypeAdapter. Networks with empty ticket lists are skipped. For
     * example, network A with 2 tickets and network B with none yield 4 items: A's header, two
     * rows and A's shop item. If no network has tickets, the empty adapter is used.
     */
    public final void showNetworks(List<? extends Pair<NetworkItem, ? extends List<Ticket>>> networks) {
        ArrayList items = new ArrayList<>();
        for (Pair<NetworkItem, ? extends List<Ticket>> network : networks) {
            NetworkItem item = network.component1();
            List<Ticket> ticketList = network.component2();
            if (!ticketList.isEmpty()) {
                NetworkConfiguration configuration = item.getConfiguration();
                Boolean qrCodeFlag;
                if (configuration != null) {
                    qrCodeFlag = configuration.getQrCodeEnabled();
                } else {
                    qrCodeFlag = null;
                }
                // A network with tickets must carry a configuration with a QR-code flag; otherwise
                // throwNpe raises a NullPointerException and nothing is rendered.
                if (qrCodeFlag == null) {
                    Intrinsics.throwNpe();
                }
                boolean qrCodeEnabled = qrCodeFlag;
                Fragment parentFragment = getParentFragment();
                // The header and shop items receive the parent fragment, so this fragment must be
                // nested inside another one; a top-level instance throws here.
                if (parentFragment == null) {
                    Intrinsics.throwNpe();
                }
                items.add(TicketListItems.networkHeaderItem(item, parentFragment));
                items.addAll(buildTicketItems(ticketList, qrCodeEnabled));
                Fragment footerParentFragment = getParentFragment();
                if (footerParentFragment == null) {
                    Intrinsics.throwNpe();
                }
                items.add(TicketListItems.shopItem(item, footerParentFragment));
            }
        }

        if (items.isEmpty()) {
            RecyclerView recyclerView = (RecyclerView) _$_findCachedViewById(R.id.rv_ticket_remain);
            recyclerView.setAdapter(getEmptyAdapter());
        } else {
            RecyclerView recyclerView = (RecyclerView) _$_findCachedViewById(R.id.rv_ticket_remain);
            recyclerView.setAdapter(new MultiTypeAdapter(items));
        }
    }

    /**
     * Fills one ticket row. qrCodeEnabled decides the validate button's label and icon, and null
     * means use the app-wide config. The OD group, the info text and the undated layout are each
     * set visible or gone on both branches, so a recycled row does not keep another ticket's
     * visibility.
     */
    public final void bindTicketView(final Ticket ticket, View itemView, Boolean qrCodeEnabled) {
        boolean isOD = ticket.isOD();
        Date endDate = null;
        // The OD group is shown for OD tickets and hidden otherwise, so recycled rows don't keep
        // stale stations.
        if (isOD) {
            ViewUtils.show((Group) itemView.findViewById(R.id.group_od));
            TextView odStartView = (TextView) itemView.findViewById(R.id.tv_od_start);
            ODBaseTrip startTrip = ticket.getOdPaidTrip();
            ODStation startStation;
            String startName;
            // Origin and destination both come from the paid trip; a missing trip or station sets
            // null text instead of leaving the old name.
            if (startTrip != null && (startStation = startTrip.getOrigin()) != null) {
                startName = startStation.getName();
            } else {
                startName = null;
            }
            odStartView.setText(startName);
            TextView odEndView = (TextView) itemView.findViewById(R.id.tv_od_end);
            ODBaseTrip endTrip = ticket.getOdPaidTrip();
            ODStation endStation;
            String endName;
            if (endTrip != null && (endStation = endTrip.getDestination()) != null) {
                endName = endStation.getName();
            } else {
                endName = null;
            }
            odEndView.setText(endName);
        } else {
            ViewUtils.gone((Group) itemView.findViewById(R.id.group_od));
        }

        TextView ticketNameView = (TextView) itemView.findViewById(R.id.tv_ticket_name);
        String infoText = "";
        // Layouts may lack a name view; a missing product or product name sets an empty text.
        if (ticketNameView != null) {
            Product namedProduct = ticket.getProduct();
            String productName;
            if (namedProduct == null || (productName = namedProduct.getProductName()) == null) {
                productName = "";
            }
            ticketNameView.setText(productName);
        }

        Product product = ticket.getProduct();
        // The info view is shown only when the product has info text, and is hidden otherwise.
        if ((product != null ? product.getInfoText() : null) != null) {
            TextView infoView = (TextView) itemView.findViewById(R.id.tv_info);
            if (infoView != null) {
                Product infoProduct = ticket.getProduct();
                if (infoProduct != null) {
                    String productInfo = infoProduct.getInfoText();
                    if (productInfo != null) {
                        infoText = productInfo;
                    }
                }
                infoView.setText(infoText);
            }
            TextView shownInfoView = (TextView) itemView.findViewById(R.id.tv_info);
            if (shownInfoView != null) {
                ViewUtils.show(shownInfoView);
            }
        } else {
            TextView infoView = (TextView) itemView.findViewById(R.id.tv_info);
            if (infoView != null) {
                ViewUtils.gone(infoView);
            }
        }

        TicketInfo timezoneInfo = ticket.getTicketInfo();
        String timezoneId;
        TimeZone timezone;
        // The second parameter of parseTimeZone keeps its default value
        if (timezoneInfo == null || (timezoneId = timezoneInfo.getTimeZone()) == null
                || (timezone = DateFormatUtils.parseTimeZone(timezoneId)) == null) {
            // Falls back to the device zone when the ticket has no info, no zone id, or an id that
            // parseTimeZone cannot resolve. Both dates below are parsed and formatted in this
            // zone.
            timezone = TimeZone.getDefault();
        }

        TicketInfo startInfo = ticket.getTicketInfo();
        String startValue;
        Date startDate;
        // Start and end are parsed independently; either can end up null, which later selects the
        // quantity layout.
        if (startInfo != null && (startValue = startInfo.getTicketStartDate()) != null) {
            startDate = DateFormatUtils.parseDate(startValue, timezone);
        } else {
            startDate = null;
        }

        TicketInfo endInfo = ticket.getTicketInfo();
        if (endInfo != null) {
            String endValue = endInfo.getTicketEndDate();
            if (endValue != null) {
                endDate = DateFormatUtils.parseDate(endValue, timezone);
            }
        }

        String validationType = ticket.getValidationType();
        // With no validation type, the button's label and icon are left untouched.
        if (validationType != null) {
            // An explicit flag from the network takes precedence; null falls back to
            // AppContextHolder's config.
            if (qrCodeEnabled != null ? qrCodeEnabled.booleanValue() : AppContextHolder.INSTANCE.getConfig().isQRCodeEnabled()) {
                // valueOf throws IllegalArgumentException for a string that names no
                // ValidationType constant.
                ValidationType type = ValidationType.valueOf(validationType);
                switch (type) {
                    // In QR mode, CONNECTION gets the scan-QR label. TRIP gets the trip label in
                    // both modes, and other constants leave the text unchanged.
                    case CONNECTION:
                        {
                            Button validateButton = (Button) itemView.findViewById(R.id.btn_validate);
                            if (validateButton != null) {
                                validateButton.setText(getString(StringRes.wallet_button_scan_qrcode));
                            }
                            break;
                        }
                    case TRIP:
                        {
                            Button validateButton = (Button) itemView.findViewById(R.id.btn_validate);
                            if (validateButton != null) {
                                validateButton.setText(getString(StringRes.wallet_button_validate_trip));
                            }
                            break;
                        }
                    default:
                        break;
                }
                Button validateButton = (Button) itemView.findViewById(R.id.btn_validate);
                if (validateButton != null) {
                    // Only the start drawable is set; the zeros clear the top, end and bottom
                    // drawables.
                    validateButton.setCompoundDrawablesRelativeWithIntrinsicBounds(DrawableIds.ic_wallet_bt_qrcode, 0, 0, 0);
                }
            } else {
                // Without QR codes, CONNECTION reads as validate-ticket instead of scan-QR.
                ValidationType type = ValidationType.valueOf(validationType);
                switch (type) {
                    case CONNECTION:
                        {
                            Button validateButton = (Button) itemView.findViewById(R.id.btn_validate);
                            if (validateButton != null) {
                                validateButton.setText(getString(StringRes.wallet_button_validate_ticket));
                            }
                            break;
                        }
                    case TRIP:
                        {
                            Button validateButton = (Button) itemView.findViewById(R.id.btn_validate);
                            if (validateButton != null) {
                                validateButton.setText(getString(StringRes.wallet_button_validate_trip));
                            }
                            break;
                        }
                    default:
                        break;
                }
                Button validateButton = (Button) itemView.findViewById(R.id.btn_validate);
                if (validateButton != null) {
                    validateButton.setCompoundDrawablesRelativeWithIntrinsicBounds(DrawableIds.ic_wallet_bt_validation, 0, 0, 0);
                }
            }
        }

        // The dated layout needs both dates. For example, a start date with no end date falls
        // through to the quantity layout.
        if (startDate != null && endDate != null) {
            TextView validityPeriodView = (TextView) itemView.findViewById(R.id.tv_validity_period);
            if (validityPeriodView != null) {
                validityPeriodView.setText(getString(StringRes.wallet_label_validity_period));
            }
            ViewUtils.gone((LinearLayout) itemView.findViewById(R.id.layout_without_date));
            TextView dateStartView = (TextView) itemView.findViewById(R.id.tv_date_start);
            // Dates and times are formatted in the ticket's resolved zone, not necessarily the
            // device's.
            dateStartView.setText(TextUtilsKt.toAsciiDigits(DateFormatUtils.formatDate(startDate, timezone)));
            TextView dateEndView = (TextView) itemView.findViewById(R.id.tv_date_end);
            dateEndView.setText(TextUtilsKt.toAsciiDigits(DateFormatUtils.formatDate(endDate, timezone)));
            TextView timeStartView = (TextView) itemView.findViewById(R.id.tv_time_start);
            timeStartView.setText(TextUtilsKt.toAsciiDigits(DateFormatUtils.formatTime(startDate, timezone)));
            TextView timeEndView = (TextView) itemView.findViewById(R.id.tv_time_end);
            timeEndView.setText(TextUtilsKt.toAsciiDigits(DateFormatUtils.formatTime(endDate, timezone)));
            // Must run after the texts above are set, because it reads them back to build the
            // talkback sentence.
            setTalkbackDescriptions(itemView, startDate, endDate, timezone);
        } else {
            ViewUtils.show((LinearLayout) itemView.findViewById(R.id.layout_without_date));
            // Undated tickets show the user's quantity under the quantity label instead of a
            // validity period.
            Integer quantity = ticket.getUserQuantity();
            TextView validityPeriodView = (TextView) itemView.findViewById(R.id.tv_validity_period);
            if (validityPeriodView != null) {
                validityPeriodView.setText(getString(StringRes.wallet_label_quantity));
            }
            TextView numberTicketsView = (TextView) itemView.findViewById(R.id.tv_number_tickets);
            if (numberTicketsView != null) {
                numberTicketsView.setText(String.valueOf(quantity));
            }
        }

        // The listener captures this ticket and replaces any listener left on a recycled row; a
        // tap emits WalletAction.TicketValidate through addAction.
        Button validateButton = (Button) itemView.findViewById(R.id.btn_validate);
        if (validateButton != null) {
            validateButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    TicketWalletFragment.this.addAction(new WalletAction.TicketValidate(ticket));
                }
            });
        }
    }

    /**
     * Looks up WalletTranslator in the activity's ViewModelProvider under viewModelId, with
     * BaseReducerVM.Companion as the factory. Fragments created with the same id therefore share
     * one instance, and it outlives this fragment's recreation. Throws if viewModelId is unset.
     */
    @Override
    public WalletTranslator reducerViewModel() {
        FragmentActivity activity = requireActivity();
        String id = viewModelId;
        if (id == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModelId");
        }
        ViewModel viewModel = new ViewModelProvider(activity, BaseReducerVM.Companion).get(id, WalletTranslator.class);
        return (WalletTranslator) viewModel;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only a recreated fragment reads the id back; a fresh one keeps the value set by
        // newInstance.
        if (savedInstanceState != null) {
            String restoredId = savedInstanceState.getString("viewModelId", "");
            viewModelId = restoredId;
            StringBuilder builder = new StringBuilder().append("restored view model = ");
            String currentId = viewModelId;
            if (currentId == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModelId");
            }
            Logger.debug(builder.append(currentId).toString());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching, since the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(LayoutRes.walletui_fragment_remain, container, false);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Writes the id under the same key that onCreate reads; throws if the fragment was never
        // given an id.
        String currentId = viewModelId;
        if (currentId == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModelId");
        }
        outState.putString("viewModelId", currentId);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Sets up the list before any render call gives it an adapter: nested scrolling off, a
        // vertical linear layout, and spacing from dim_margin_default.
        ViewCompat.setNestedScrollingEnabled((RecyclerView) _$_findCachedViewById(R.id.rv_ticket_remain), false);
        RecyclerView recyclerView = (RecyclerView) _$_findCachedViewById(R.id.rv_ticket_remain);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        ((RecyclerView) _$_findCachedViewById(R.id.rv_ticket_remain))
                .addItemDecoration(new SpaceItemDecoration(getResources().getDimensionPixelSize(R.dimen.dim_margin_default)));
    }

    @Override
    public void clearCache() {
        HashMap cache = _$_findViewCache;
        if (cache != null) {
            cache.clear();
        }
    }

    // Looks up a view of the fragment's layout once and caches it by id
    public View _$_findCachedViewById(int id) {
        if (_$_findViewCache == null) {
            _$_findViewCache = new HashMap<>();
        }
        View view = (View) _$_findViewCache.get(id);
        // A cached null counts as a miss and is looked up again; with no fragment view, null is
        // returned and nothing is cached.
        if (view == null) {
            View rootView = getView();
            if (rootView == null) {
                return null;
            }
            view = rootView.findViewById(id);
            _$_findViewCache.put(id, view);
        }
        return view;
    }

    /**
     * Built lazily on the first call; its single placeholder item makes the no-tickets layout
     * appear as one row.
     */
    public final ListBindingAdapter<String> getEmptyAdapter() {
        return (ListBindingAdapter) emptyAdapter$delegate.getValue();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping cached views keeps _$_findCachedViewById from returning views of the destroyed
        // layout once the view is recreated.
        clearCache();
    }

    public static final class Companion {
        public Companion() {
        }

        /**
         * Sets the id directly on the new instance; onSaveInstanceState later persists it so it
         * survives recreation.
         */
        public final TicketWalletFragment newInstance(String viewModelId) {
            TicketWalletFragment fragment = new TicketWalletFragment();
            fragment.viewModelId = viewModelId;
            return fragment;
        }
    }

    /**
     * Supplies the empty-state adapter to emptyAdapter$delegate.
     */
    public static final class EmptyAdapterFactory extends Lambda<ListBindingAdapter<String>> implements Function0<ListBindingAdapter<String>> {
        public static final EmptyAdapterFactory INSTANCE = new EmptyAdapterFactory();

        public EmptyAdapterFactory() {
            super(0);
        }

        @Override
        public final ListBindingAdapter<String> invoke() {
            // Uses exactly one item, so the adapter shows the no-tickets layout once.
            return new ListBindingAdapter<String>(LayoutRes.walletui_layout_ticket_none_remain, CollectionsKt.listOf(new String()), EmptyItemBinder.INSTANCE);
        }

        public static final class EmptyItemBinder extends Lambda implements Function3 {
            public static final EmptyItemBinder INSTANCE = new EmptyItemBinder();

            public EmptyItemBinder() {
                super(3);
            }

            @Override
            public Object invoke(Object holder, Object item, Object position) {
                // Binds nothing, because the no-tickets row needs no per-item data.
                return Unit.INSTANCE;
            }
        }
    }
}
