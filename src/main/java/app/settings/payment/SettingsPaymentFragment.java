/*
 * Shows the user's saved payment means. It turns the PaymentUiState values from a shared
 * translator into two lists: cards whose extra type is "SDD", shown only when the network has
 * subscriptions, and all other cards. A date that is not after the current month is coloured
 * orange and can raise a popup that links to subscriptions. A delete action in a row asks for
 * confirmation before it sends a CardSelected action. The network config is read in onCreate
 * before onViewCreated sends it to the translator, and it is also saved for recreation. Views are
 * cached by id until the view is destroyed.
 */
package app.settings.payment;

import static app.util3.AppUtilsKt.setVisibleOrGone;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.resources.ViewIds;
import app.session.AppConfig;
import app.util3.DateUtilsKt;

import torrolix.map.BaseScreenFragment;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import androidx.core.content.ContextCompat;

import fr.torrolix.grandlac.drawer.DrawerItem;
import fr.torrolix.grandlac.ui.base.BaseTranslator;
import fr.torrolix.grandlac.ui.settings.payment.SettingsPaymentTranslator;
import fr.torrolix.larochesuryon.R;
import fr.torrolix.ticket.common.model.payment.Card;
import fr.torrolix.ticket.common.model.payment.Extra;
import fr.torrolix.ticket.common.model.products.NetworkConfig;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;

import kotlin.Unit;

import recycler.ListBindingAdapter;

import ui.subscriptions.SubscriptionsFragment;

public final class SettingsPaymentFragment extends BaseScreenFragment<PaymentState, PaymentUiState, SettingsPaymentTranslator>  {

    public static final Companion Companion = new Companion();

    /**
     * May be null when neither the saved state nor the arguments carry one; showCards then treats
     * subscriptions as off, and other uses pass it on unchanged.
     */
    private NetworkConfig networkConfig;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_settings_payment_mode;
    }

    @Override
    public DrawerItem getDrawerMenu() {
        return DrawerItem.MENU_PROFILE;
    }

    @Override
    public int getTitleResId() {
        return R.string.paymentmethods_page_title;
    }

    @Override
    public boolean isDrawerEnabled() {
        return false;
    }

    @Override
    public boolean hasToolbar() {
        return true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state takes priority over arguments, so a config restored after recreation wins;
        // all three places use the same "ARG_NETWORK_CONFIG" key as newInstance.
        if(savedInstanceState != null) {
            networkConfig = savedInstanceState.getParcelable("ARG_NETWORK_CONFIG");
        } else {
            Bundle argsBundle = getArguments();
            networkConfig = argsBundle != null
                    ? argsBundle.getParcelable("ARG_NETWORK_CONFIG") : null;
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Written under the key that onCreate reads back, so the config survives configuration or
        // process recreation.
        outState.putParcelable("ARG_NETWORK_CONFIG", networkConfig);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs on every view creation, including after the view is recreated, and passes the
        // config to the translator even when it is null.
        addAction(new PaymentState.NetworkSelected(networkConfig));
    }

    /**
     * Makes the first occurrence of textCall inside text a tap target that opens the subscriptions
     * screen, and paints the whole text in one colour; if textCall is absent, only the colour is
     * applied.
     */
    private void applyClickableLink(String text, String textCall, TextView textView) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        if (text.contains(textCall)) {
            ClickableSpan spanSubscription = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    replaceFragment(SubscriptionsFragment.Companion.newInstance(networkConfig));
                }
            };
            // For text "Renew here now" and textCall "here", indexOf gives 6, so the span covers
            // characters 6 to 10.
            builder.setSpan(spanSubscription, text.indexOf(textCall),
                    text.indexOf(textCall) + textCall.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // Added after the clickable span and spanning the whole builder, so the link text gets
        // this colour as well.
        int color = ContextCompat.getColor(this.requireContext(), R.color.w100);
        builder.setSpan(new ForegroundColorSpan(color), 0, builder.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        textView.setText(builder);
        // Without LinkMovementMethod, taps never reach the ClickableSpan and the link does
        // nothing.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Fills the popup message and shows the expired layer; calling it again only resets the same
     * text and listener, so repeated calls from several rows show one layer.
     */
    private void showExpiredHighlight(){
        String popuptitle = getString(R.string.paymentmethods_label_highlight_expires);
        String urlTextToSubscription = getString(R.string.paymentmethods_label_highlight_expires_range);
        TextView txt = (TextView) findChildView(ViewIds.txt_msg_popup);
        applyClickableLink(popuptitle, urlTextToSubscription , txt);
        // The close button hides the same layer through hideTacitExpiredLayer.
        findChildView(ViewIds.btn_close_alert).setOnClickListener((View v) -> {
            hideTacitExpiredLayer(v);
        });
        View parent = findChildView(ViewIds.layout_card_tacit_expired);
        setVisibleOrGone(parent, true);
    }

    private void showCardActionDialog(Card card, String networkDomain) {
        // True only when tacitExpired is exactly false; true and null both take the else branch.
        boolean isTacitExpired = Objects.equals(card.getTacitExpired(), false);
        Integer okTextId = android.R.string.cancel;

        // The yes action sends CardSelected with the current config and this card; cancel does
        // nothing more.
        if(isTacitExpired) {
            showConfirmDialog(R.string.app_name,
                    R.string.common_alert_delete_cb,
                    R.string.common_button_yes,
                    okTextId,
                    () -> { addAction(new PaymentState.CardSelected(networkConfig, card)); },
                    null, null);
        } else {
            // When the domain is null, tapping gives no dialog at all for cards whose tacitExpired
            // is true or null.
            if(networkDomain != null) {
                showConfirmDialog(R.string.paymentmethods_alert_linkedcard_title,
                        R.string.paymentmethods_alert_linkedcard_message,
                        R.string.common_button_go,
                        okTextId,
                        () -> {
                            replaceFragment(SubscriptionsFragment.Companion.newInstance(networkConfig));
                        },
                        null, null);
            }
        }
    }

    @Override
    public SettingsPaymentTranslator createTranslator() {
        // Scoped to the activity, so the same translator instance survives fragment recreation and
        // is shared with other fragments of that activity that ask for it.
        return new ViewModelProvider(requireActivity(), BaseTranslator.FACTORY).get(SettingsPaymentTranslator.class);
    }

    @Override
    public void render(@NonNull PaymentUiState state) {
        // States that are not one of the four known subclasses fall through without effect.
        if(state instanceof PaymentUiState.Cards) {
            PaymentUiState.Cards cards = (PaymentUiState.Cards) state;
            showCards(cards.getCards());
        } else if(state instanceof PaymentUiState.Alert) {
            PaymentUiState.Alert alert = (PaymentUiState.Alert) state;
            finishLoading();
            showError(alert.getMessage());
            // Alert ends the screen after showing the message, while Notice below shows it and
            // keeps the screen.
            close();
        }

        else if(state instanceof PaymentUiState.Notice) {
            PaymentUiState.Notice notice = (PaymentUiState.Notice) state;
            finishLoading();
            showError(notice.getMessage());
        }
        else if(state instanceof PaymentUiState.Loading) {
            PaymentUiState.Loading loading = (PaymentUiState.Loading) state;
            if(loading.getLoading()) {
                showLoading();
            } else {
                finishLoading();
            }
        }
    }

    /**
     * Keyed by view id; it holds only views from the current view hierarchy, because onDestroyView
     * empties it.
     */
    Map<Integer, View> cachedViews = new LinkedHashMap<>();

    /**
     * Returns the cached view, or looks it up under getView() and caches it; returns null before
     * the view exists or when the id is not in the layout.
     */
    public View findChildView(int id) {
        View view = cachedViews.get(id);
        if(view == null) {
            View parentView = getView();
            if(parentView != null) {
                view = parentView.findViewById(id);
                if(view != null) {
                    // Misses are not cached, so a later call tries findViewById again.
                    cachedViews.put(id, view);
                }
            }
        }
        return view;
    }


    @Override
    public void clearViewCache() {
        cachedViews.clear();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the cache here stops a recreated view from being served views from the
        // destroyed hierarchy.
        clearViewCache();
    }

    @Override
    public boolean requiresLogin() {
        return true;
    }

    /**
     * The view argument is not read; the layer is always found through findChildView.
     */
    private void hideTacitExpiredLayer(View v){
        View parent = findChildView(ViewIds.layout_card_tacit_expired);
        setVisibleOrGone(parent, false);
    }

    private void showCards(List<Card> cards) {
        // An empty list switches to the switcher's second child and fills its title and
        // description.
        if(cards.isEmpty()) {
            ViewSwitcher viewSwitcher = (ViewSwitcher) findChildView(ViewIds.view_switcher);
            viewSwitcher.setDisplayedChild(1);
            ((TextView) findChildView(ViewIds.tv_title)).setText(R.string.paymentmethods_label_emptydata_title);
            ((TextView) findChildView(ViewIds.tv_empty)).setText(R.string.paymentmethods_label_emptydata_description);

        } else {
            // The SDD section is built only when hasSubscriptions is Boolean.TRUE; null, false or
            // a missing config skips it.
            if(networkConfig  !=  null  &&  Objects.equals(networkConfig.getHasSubscriptions(), Boolean.TRUE)) {
                List<Card> cardsSepa = new ArrayList<>();
                for (Card card : cards) {
                    Extra extra = card.getExtra();
                    // A card with no extra is never treated as SDD here.
                    if (extra != null && Objects.equals(extra.getType(), "SDD")) {
                        cardsSepa.add(card);
                    }
                }

                List<Unit> listCard = new ArrayList<>(cards.size());
                for (Card card : cards) {
                    // The popup shows when tacitExpired is true and the extra date is not after
                    // this month; a missing extra or date gives false.
                    if (Objects.equals(card.getTacitExpired(), true)) {
                        boolean expired = Optional.ofNullable(card.getExtra())
                                .map(Extra::getDate)
                                .map(DateUtilsKt::isNotAfterThisMonth)
                                .orElse(false);
                        if (expired) {
                            showExpiredHighlight();
                        }
                    }
                    listCard.add(Unit.INSTANCE);
                }
                // The section title is shown only when at least one SDD card exists.
                View titleSepa = findChildView(ViewIds.card_tacit_title);
                setVisibleOrGone(titleSepa, !cardsSepa.isEmpty());
                if(!cardsSepa.isEmpty()) {
                    setVisibleOrGone(findChildView(ViewIds.sepaRecyclerView),true);
                    ((RecyclerView) findChildView(ViewIds.sepaRecyclerView)).setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false));
                    ((RecyclerView) findChildView(ViewIds.sepaRecyclerView)).setAdapter(new ListBindingAdapter<>(R.layout.view_holder_bank_card_infos, cardsSepa, (holder, card, pos) -> {
                        ((TextInputLayout) holder.getView().findViewById(ViewIds.bank_card_number_layout)).setHint("IBAN");
                        ((TextInputEditText) holder.getView().findViewById(ViewIds.bank_card_number)).setText(String.valueOf(card.getExtra() == null ? null : card.getExtra().getNumber()));
                        ((TextInputEditText) holder.getView().findViewById(ViewIds.bank_card_date)).setText(card.getExtra() == null ? null : card.getExtra().getDate());
                        ((ImageView) holder.getView().findViewById(ViewIds.bank_card_unregister_button)).setImageResource(R.drawable.button_photo_modifiy);

                        // Both the unregister text and button are hidden in SDD rows.
                        setVisibleOrGone(holder.getView().findViewById(ViewIds.bank_card_unregister_text), false);
                        setVisibleOrGone(holder.getView().findViewById(ViewIds.bank_card_unregister_button), false);
                        boolean isEventExpired =  Optional.ofNullable(card.getExtra())
                                .map(Extra::getDate)
                                .map(DateUtilsKt::isNotAfterThisMonth)
                                .orElse(false);
                        // Expired SDD rows turn the date orange and can also raise the popup, in
                        // addition to the check in the loop above.
                        if (isEventExpired) {
                            ((TextInputEditText) holder.getView().findViewById(ViewIds.bank_card_date)).setTextColor(ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.color_orange)));
                            ((TextInputLayout) holder.getView().findViewById(ViewIds.bank_card_date_layout)).setDefaultHintTextColor(ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.color_orange)));
                            if (card.getTacitExpired() != null &&  Objects.equals(card.getTacitExpired(), true)) showExpiredHighlight();
                        }
                        ((AppCompatTextView) holder.getView().findViewById(ViewIds.bank_card_unregister_text)).setOnClickListener((view1 -> {
                            // The domain is read from AppConfig at tap time, not when the row is
                            // bound.
                            showCardActionDialog(card, AppConfig.getNetworkDomainUrl());
                        }));
                        return Unit.INSTANCE;
                    }));
                }
            }

            // Built even when subscriptions are off; a card with a null extra or type counts as
            // non-SDD, so for types "SDD", null and "CB" only the last two are kept.
            List<Card> listCardRecycler = new ArrayList<>();
            for (Card card : cards) {
                Extra extra = card.getExtra();
                if (!Objects.equals(extra == null ? null : extra.getType(), "SDD")) {
                    listCardRecycler.add(card);

                }
            }
            View titleCardRecycler = findChildView(ViewIds.cards_title_label);
            // The title for other cards is hidden when every card is SDD.
            setVisibleOrGone(titleCardRecycler, !listCardRecycler.isEmpty());

            if(!listCardRecycler.isEmpty()) {
                setVisibleOrGone(findChildView(ViewIds.cardRecyclerView), true);
                ((RecyclerView) findChildView(ViewIds.cardRecyclerView)).setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false));
                ((RecyclerView) findChildView(ViewIds.cardRecyclerView)).setAdapter(new ListBindingAdapter<>(R.layout.view_holder_bank_card_infos, listCardRecycler, (holder, card, pos) -> {
                ((TextInputEditText) holder.getView().findViewById(ViewIds.bank_card_number)).setText(String.valueOf(card.getExtra() == null ? null : card.getExtra().getNumber()));
                ((TextInputEditText) holder.getView().findViewById(ViewIds.bank_card_date)).setText(card.getExtra() == null ? null : card.getExtra().getDate());
                // In this list, orange dates apply only when the network has subscriptions; the
                // popup also needs tacitExpired to be true.
                if ((networkConfig != null && Objects.equals(networkConfig.getHasSubscriptions(), Boolean.TRUE)) && Optional.ofNullable(card.getExtra()).map(Extra::getDate).map(DateUtilsKt::isNotAfterThisMonth).orElse(false)) {
                    ((TextInputEditText) holder.getView().findViewById(ViewIds.bank_card_date)).setTextColor(ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.color_orange)));
                    ((TextInputLayout) holder.getView().findViewById(ViewIds.bank_card_date_layout)).setDefaultHintTextColor(ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.color_orange)));
                    if (card.getTacitExpired() != null &&  Objects.equals(card.getTacitExpired(), true))
                        showExpiredHighlight();
                }
                // Tapping delete goes through showCardActionDialog, so the row's tacitExpired
                // decides between the delete prompt and the subscriptions prompt.
                holder.getView().findViewById(ViewIds.btnDeleteCard).setOnClickListener((view1 -> {
                    showCardActionDialog(card, AppConfig.getNetworkDomainUrl());
                }));
                // Builds a second adapter on every bind; it is never attached to a list
                new ListBindingAdapter<>(R.layout.view_holder_bank_card_infos, listCardRecycler, (cardHolder, boundCard, position) -> {
                    ((TextInputEditText) cardHolder.getView().findViewById(ViewIds.bank_card_number)).setText(String.valueOf(boundCard.getExtra() == null ? null : boundCard.getExtra().getNumber()));
                    ((TextInputEditText) cardHolder.getView().findViewById(ViewIds.bank_card_date)).setText(boundCard.getExtra() == null ? null : boundCard.getExtra().getDate());
                    boolean boundDateExpired = Optional.ofNullable(boundCard.getExtra())
                            .map(Extra::getDate)
                            .map(DateUtilsKt::isNotAfterThisMonth)
                            .orElse(false);
                    if (boundDateExpired) {
                        ((TextInputEditText) cardHolder.getView().findViewById(ViewIds.bank_card_date)).setTextColor(ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.color_orange)));
                        ((TextInputLayout) cardHolder.getView().findViewById(ViewIds.bank_card_date_layout)).setDefaultHintTextColor(ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.color_orange)));
                        if ((networkConfig != null && Objects.equals(networkConfig.getHasSubscriptions(), Boolean.TRUE)) && boundCard.getTacitExpired() != null && Objects.equals(boundCard.getTacitExpired(), true))
                            showExpiredHighlight();
                    }
                    cardHolder.getView().findViewById(ViewIds.btnDeleteCard).setOnClickListener((view2 -> {
                        showCardActionDialog(boundCard, AppConfig.getNetworkDomainUrl());
                    }));
                    return Unit.INSTANCE;
                });
                // The binder returns Unit.INSTANCE because the adapter takes a Kotlin function
                // that returns Unit.
                return Unit.INSTANCE;
            }));
            }
        }
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Stores the config under the key that onCreate reads when there is no saved state; a null
         * config is stored as is.
         */
        public final SettingsPaymentFragment newInstance(NetworkConfig config) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("ARG_NETWORK_CONFIG", config);
            SettingsPaymentFragment fragment = new SettingsPaymentFragment();
            fragment.setArguments(bundle);
            return fragment;
        }
    }

}
