/*
 * Runs the fourth payment step: on view creation it clears the order's card choice, builds the
 * card list, then requests the card form for card payments or else moves to the next step. Intents
 * reach the activity-scoped translator as PaymentAction objects via addAction, and render answers
 * each PaymentUiState by listing saved cards, asking whether to save a new card, launching the
 * payment contract with a link, or finishing the payment. The chosen card lives in
 * selectedCardIndex, cardItems and noCardSelected and is copied into the shared OrderSession
 * order; activatedSteps survives recreation through one Bundle key.
 */
package payment.ui;

import recycler.ListBindingAdapter;
import recycler.BindingViewHolder;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import torrolix.map.BaseScreenFragment;

import app.payment.PaymentContract;
import app.payment.PaymentResult;

import com.google.android.material.textfield.TextInputEditText;

import androidx.core.content.ContextCompat;

import fr.torrolix.grandlac.drawer.DrawerItem;
import fr.torrolix.grandlac.ui.base.BaseTranslator;
import fr.torrolix.grandlac.ui.payment.step4.PaymentStep4Translator;
import fr.torrolix.larochesuryon.R;
import fr.torrolix.ticket.common.model.payment.Card;
import fr.torrolix.ticket.common.model.payment.Extra;
import fr.torrolix.ticket.common.model.payment.Order;
import fr.torrolix.ticket.common.model.payment.PaymentMethod;

import kotlin.jvm.functions.Function3;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import kotlin.Unit;

import logging.Logger;

import app.resources.ViewIds;

import app.session.AppConfig;
import app.session.AppUtils;
import app.session.OrderSession;
import app.session.PaymentIndicator;
import app.session.ProfileViews;
import app.session.StepNavigation;

import ui.ViewUtils;

import app.util4.StatusBarUtils;

public final class PaymentStep4Fragment
        extends BaseScreenFragment<PaymentAction, PaymentUiState, PaymentStep4Translator> {
    /**
     * Holder standing in for a companion object; new screens are built through
     * Companion.newInstance.
     */
    public static final Companion Companion = new Companion();
    /**
     * Fallback step list holding only 4, used when restoreActivatedSteps finds a null list; every
     * instance starts with a reference to this same list object.
     */
    public static final ArrayList<Integer> defaultActivatedSteps = new ArrayList<>(Arrays.asList(4));
    /**
     * Set in onViewCreated and used later by render for ShowPaymentSheet; it is null before the
     * view exists.
     */
    public FragmentManager hostFragmentManager;
    /**
     * Steps handed to PaymentIndicator along with current step 4; replaced by newInstance or by a
     * restored Bundle value.
     */
    public ArrayList<Integer> activatedSteps = defaultActivatedSteps;
    /**
     * -1 means no row is chosen: no bound index equals it, so every radio button draws unselected.
     */
    public int selectedCardIndex = -1;
    /**
     * Backing rows for the adapter; showCards refills this same list in place and appends a
     * trailing item with a null card for entering another card.
     */
    public List<CardItem> cardItems = new ArrayList<>();
    /**
     * Stays true until a saved card is picked; with the provider check on, a tap on the bank-info
     * button then asks whether to save the new card.
     */
    public boolean noCardSelected = true;
    /**
     * Registered in a field initializer because the Activity Result API requires registration
     * before the fragment is created; on success the payment is finished with the activity's
     * fragment manager, on failure the screen shows any message and pops back.
     */
    public final ActivityResultLauncher<String> cardSelectLauncher =
            registerForActivityResult(new PaymentContract(), (PaymentResult result) -> {
                if (result.getSuccess()) {
                    FragmentActivity activity = requireActivity();
                    FragmentManager supportFragmentManager = requireActivity().getSupportFragmentManager();
                    StepNavigation.instance.finishPayment(activity, supportFragmentManager, this);
                } else {
                    String errorMessage = result.getErrorMessage();
                    // A failed result with no message still navigates back, just without an error
                    // shown.
                    if (errorMessage != null) {
                        showError(errorMessage);
                    }
                    navigateBack();
                }
            });
    /**
     * Maps view ids to views already found by findCachedViewById.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    @Override
    public PaymentStep4Translator createTranslator() {
        FragmentActivity activity = requireActivity();
        return new ViewModelProvider(activity, BaseTranslator.FACTORY).get(PaymentStep4Translator.class);
    }

    public final void navigateBack() {
        // Pops the parent manager's stack, leaving this step.
        getParentFragmentManager().popBackStack();
    }

    public final void startCardPayment() {
        // Offline, no action is sent, and showNetworkError also backs out of the screen.
        if (!AppUtils.isOnline()) {
            showNetworkError();
            return;
        }
        addAction(new PaymentAction.OpenCardForm());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Key must match the one read in restoreActivatedSteps.
        outState.putIntegerArrayList("INTENT_PAYMENT_ACTIVATED_STEPS", activatedSteps);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Kept so render can reach the activity's manager when ShowPaymentSheet arrives.
        hostFragmentManager = requireActivity().getSupportFragmentManager();
        // Clear any previous payment state
        OrderSession.getCurrentOrder().setCardId(null);
        OrderSession.getCurrentOrder().setRememberCard(Boolean.FALSE);
        setupCardList(savedInstanceState);
        setupBankInfoButton(); // Set click listener after adapter is set up
        // Objects.equals accepts a null payment method, which takes the else branch.
        if (Objects.equals(OrderSession.getCurrentOrder().getPaymentMethod(), PaymentMethod.CARD.getValue())) {
            startCardPayment();
        } else {
            proceedToNextStep();
        }
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        // With a null bundle or no saved key, activatedSteps keeps its current value.
        restoreActivatedSteps(savedInstanceState);
        super.onViewStateRestored(savedInstanceState);
    }

    public final void setupBankInfoButton() {
        ((AppCompatButton) findCachedViewById(ViewIds.bank_info_button)).setOnClickListener(view -> {
            ((AppCompatButton) findCachedViewById(ViewIds.bank_info_button)).setEnabled(false);
            // Only the configured payment API's provider check combined with no saved card opens
            // the save-card question; any other case advances directly.
            if (AppConfig.getPaymentApi().isLemonway()) {
                if (noCardSelected) {
                    showSaveCardDialog();
                } else {
                    proceedToNextStep();
                }
            } else {
                proceedToNextStep();
            }
        });
    }

    /**
     * Restores steps, binds the profile header, updates the progress indicator for step 4, then
     * attaches an adapter whose bind function fills one row per CardItem: a saved card row shows
     * its label and details, while the null-card row shows the other-card label with its details
     * hidden.
     */
    public final void setupCardList(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            restoreActivatedSteps(savedInstanceState);
        }
        ProfileViews.bindProfile(getView(), getActivity());
        PaymentIndicator.instance.updateProgress(requireContext(), getView(), 4, activatedSteps);

        ((RecyclerView) findCachedViewById(ViewIds.bank_info_recycle_view))
                .setAdapter(new ListBindingAdapter<>(R.layout.view_holder_bank_card_infos_select, cardItems,
                new Function3<BindingViewHolder, CardItem, Integer, Unit>() {
                    @Override
                    public Unit invoke(BindingViewHolder holder, CardItem cardWrapper, Integer index) {
                        Card card = cardWrapper.getCard();
                        View containerView = holder.getView();
                        if (card != null) {
                            ViewUtils.show((LinearLayout) (containerView == null ? null
                                    : containerView.findViewById(ViewIds.bank_card_infos_content_container)));
                            TextView label = (AppCompatTextView) (containerView == null ? null
                                    : containerView.findViewById(ViewIds.bank_card_label));
                            String format = requireContext().getString(R.string.checkout_select_card_label_list_opt);
                            // The label is 1-based: the row at index 0 fills the format with 1,
                            // index 2 with 3.
                            label.setText(String.format(format, index + 1));
                            EditText number = (TextInputEditText) (containerView == null ? null
                                    : containerView.findViewById(ViewIds.bank_card_number));
                            Extra extra = card.getExtra();
                            // A card without Extra leaves the number field empty; the expiry field
                            // below follows the same rule.
                            number.setText(extra == null ? null : extra.getCardNumber());
                            EditText date = (TextInputEditText) (containerView == null ? null
                                    : containerView.findViewById(ViewIds.bank_card_date));
                            Extra dateExtra = card.getExtra();
                            date.setText(dateExtra == null ? null : dateExtra.getExpiryDate());
                        } else {
                            ((AppCompatTextView) (containerView == null ? null
                                    : containerView.findViewById(ViewIds.bank_card_label)))
                                    .setText(R.string.checkout_select_card_button_other_card_opt);
                            LinearLayout contentContainer = (LinearLayout) (containerView == null ? null
                                    : containerView.findViewById(ViewIds.bank_card_infos_content_container));
                            StatusBarUtils.gone(contentContainer);
                        }

                        ImageView radioButton = (ImageView) (containerView == null ? null
                                : containerView.findViewById(ViewIds.bank_card_radio_button));
                        // index is an Integer and is unboxed here, so the test compares numbers;
                        // with selectedCardIndex 1 only the second row gets the selected drawable.
                        radioButton.setImageDrawable(selectedCardIndex == index
                                ? ContextCompat.getDrawable(requireContext(), R.drawable.button_radio_selected)
                                : ContextCompat.getDrawable(requireContext(), R.drawable.button_radio_unselected));
                        radioButton.setSelected(selectedCardIndex == index);
                        // The holder is recycled, so the listener is set on every bind; the index it
                        // captures is the one of this bind.
                        if (radioButton != null) {
                            radioButton.setOnClickListener(view -> selectCard(index));
                        }
                        return Unit.INSTANCE;
                    }
                }));
    }

    /**
     * Stores the index, rebinds every row so the radio highlight moves, then records the choice in
     * the order; the index must lie within cardItems or get throws. For a saved card it sets the
     * card id and clears rememberCard; for the trailing null-card row it clears the card id and
     * leaves rememberCard for the save-card dialog to decide.
     */
    public final void selectCard(int index) {
        selectedCardIndex = index;
        RecyclerView.Adapter adapter = ((RecyclerView) findCachedViewById(ViewIds.bank_info_recycle_view)).getAdapter();
        if (adapter != null) {
            // Full rebind, because both the old and the new selected rows need new drawables.
            adapter.notifyDataSetChanged();
        }

        Card card = cardItems.get(selectedCardIndex).getCard();
        if (card != null) {
            noCardSelected = false;
            OrderSession.getCurrentOrder().setRememberCard(Boolean.FALSE);
            Order order = OrderSession.getCurrentOrder();
            Card selectedCard = cardItems.get(selectedCardIndex).getCard();
            order.setCardId(selectedCard != null ? selectedCard.getCardId() : null);
        } else {
            noCardSelected = true;
            OrderSession.getCurrentOrder().setCardId(null);
        }

        ((AppCompatButton) findCachedViewById(ViewIds.bank_info_button)).setEnabled(true);
    }

    public final void proceedToNextStep() {
        // GoToNextStep is sent only when setEnabled2(false) returns true.
        if (setEnabled2(false)) {
            addAction(new PaymentAction.GoToNextStep());
        }
    }

    /**
     * Dispatches on the concrete state type, and a state matching none of the branches is ignored;
     * SaveCardChoice true shows loading and false ends it, while OpenLink launches
     * cardSelectLauncher, whose callback handles the result.
     */
    @Override
    public void render(PaymentUiState ui) {
        if (ui instanceof PaymentUiState.ShowMessage) {
            showError(((PaymentUiState.ShowMessage) ui).getMessage());
        } else if (ui instanceof PaymentUiState.SaveCardChoice) {
            if (((PaymentUiState.SaveCardChoice) ui).getSaveCard()) {
                showLoading();
            } else {
                finishLoading();
            }
        } else if (ui instanceof PaymentUiState.ShowError) {
            showError(((PaymentUiState.ShowError) ui).getError());
        } else if (ui instanceof PaymentUiState.ShowPaymentSheet) {
            Context context = requireContext();
            StepNavigation.instance.finishPayment(context, hostFragmentManager, this);
        } else if (ui instanceof PaymentUiState.ShowCards) {
            showCards(((PaymentUiState.ShowCards) ui).getCards());
        } else if (ui instanceof PaymentUiState.ShowSaveCardDialog) {
            showSaveCardDialog();
        } else if (ui instanceof PaymentUiState.OpenLink) {
            cardSelectLauncher.launch(((PaymentUiState.OpenLink) ui).getLink());
        }
    }

    public final void restoreActivatedSteps(Bundle savedInstanceState) {
        // Both conditions are checked so a bundle saved without the key leaves the current list
        // untouched; a stored null list falls back to defaultActivatedSteps.
        if (savedInstanceState != null && savedInstanceState.containsKey("INTENT_PAYMENT_ACTIVATED_STEPS")) {
            ArrayList<Integer> restoredSteps =
                    savedInstanceState.getIntegerArrayList("INTENT_PAYMENT_ACTIVATED_STEPS");
            activatedSteps = restoredSteps == null ? defaultActivatedSteps : restoredSteps;
        }
    }

    /**
     * Hides the progress bar, shows the switcher on its first child, then rebuilds the rows: two
     * cards give three items, indices 0 and 1 for the cards and 2 for the null-card row, and an
     * empty list leaves only the null-card row.
     */
    public final void showCards(List<Card> cards) {
        ViewUtils.gone((ProgressBar) findCachedViewById(ViewIds.progress_bar_payment));
        int vswCardPayment = ViewIds.vsw_card_payment;
        ViewUtils.show((ViewSwitcher) findCachedViewById(vswCardPayment));
        ((ViewSwitcher) findCachedViewById(vswCardPayment)).setDisplayedChild(0);
        cardItems.clear();
        Collection<CardItem> collection = new ArrayList<>(cards.size());
        for (Card card : cards) {
            collection.add(new CardItem(card));
        }
        cardItems.addAll(collection);
        cardItems.add(new CardItem(null));
        RecyclerView.Adapter adapter = ((RecyclerView) findCachedViewById(ViewIds.bank_info_recycle_view)).getAdapter();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public final void showNetworkError() {
        showError(requireContext().getString(R.string.common_alert_network_error));
        ComponentActivity lifecycleActivity = getActivity();
        // getActivity is null when the fragment is detached, and then only the message is shown.
        if (lifecycleActivity != null) {
            lifecycleActivity.onBackPressed();
        }
    }

    public final void showError(Throwable error) {
        // Shows the throwable's message and then backs out, same as showNetworkError.
        showError(error.getMessage());
        ComponentActivity lifecycleActivity = getActivity();
        if (lifecycleActivity != null) {
            lifecycleActivity.onBackPressed();
        }
    }

    /**
     * Both answers write rememberCard before calling proceedToNextStep, so the order already
     * carries the choice when GoToNextStep is sent; yes stores TRUE and no stores FALSE.
     */
    public final void showSaveCardDialog() {
        Runnable saveCard = () -> {
            Logger.log("redirect to payment with new card saving it");
            OrderSession.getCurrentOrder().setRememberCard(Boolean.TRUE);
            proceedToNextStep();
        };
        Runnable keepCardUnsaved = () -> {
            Logger.log("redirect to payment with new card not saving it");
            OrderSession.getCurrentOrder().setRememberCard(Boolean.FALSE);
            proceedToNextStep();
        };
        showConfirmDialog(R.string.app_name, R.string.popup_savecard_label,
                R.string.common_button_yes, R.string.common_button_no,
                saveCard, keepCardUnsaved, null);
    }

    @Override
    public void clearViewCache() {
        // Drops view references so a later view hierarchy is looked up afresh.
        viewCache.clear();
    }

    /**
     * Screen settings read by the base class: no drawer, fullscreen, login required and no status
     * bar padding.
     */
    @Override
    public boolean isDrawerEnabled() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_payment_step4;
    }

    @Override
    public DrawerItem getDrawerMenu() {
        return null;
    }

    @Override
    public int getTitleResId() {
        return R.string.checkout_informations_label_payement;
    }

    @Override
    public boolean isFullscreen() {
        return true;
    }

    @Override
    public boolean requiresLogin() {
        return true;
    }

    @Override
    public boolean useStatusBarPadding() {
        return false;
    }

    // Looks the view up in the fragment's root view and caches it once found.
    public View findCachedViewById(int id) {
        Map<Integer, View> cache = viewCache;
        View view = cache.get(id);
        // On a miss with no root view or no match, null is returned and nothing is cached, so a
        // later call tries again.
        if (view == null) {
            View rootView = getView();
            if (rootView != null) {
                view = rootView.findViewById(id);
                if (view != null) {
                    cache.put(id, view);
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
        // Cleared after the base teardown so views of the destroyed hierarchy are not handed out
        // when the view is created again.
        clearViewCache();
    }

    public static final class Companion {
        public Companion() {}

        /**
         * Stores the given list as activatedSteps; a saved Bundle value can replace it on
         * recreation.
         */
        public final PaymentStep4Fragment newInstance(ArrayList<Integer> activatedSteps) {
            PaymentStep4Fragment fragment = new PaymentStep4Fragment();
            fragment.activatedSteps = activatedSteps;
            return fragment;
        }
    }

    /**
     * Wraps a Card so the list can hold a null card, which marks the row for entering another
     * card.
     */
    public static final class CardItem {
        public final Card card;

        public CardItem(Card card) {
            this.card = card;
        }

        public final Card getCard() {
            return card;
        }
    }
}
