package stepthree;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import torrolix.map.BaseScreenFragment;

import fr.torrolix.grandlac.drawer.DrawerItem;
import fr.torrolix.grandlac.ui.base.BaseTranslator;
import fr.torrolix.grandlac.ui.payment.step3.PaymentStep3Translator;
import fr.torrolix.larochesuryon.R;
import fr.torrolix.ticket.common.model.payment.BasketItem;

import listeners.BasketRemoveListener;

import logging.Logger;

import app.basket.BasketManager;

import app.resources.ViewIds;

import app.session.PaymentIndicator;
import app.session.StepNavigation;

import app.payment2.PaymentStepBase;

import shop.adapters.PaymentStep3Adapter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Checkout step 3, shown by StepNavigation when BasketUtils.hasMultipleDepartmentsInBasket(): the
 * basket lines, each with a delete button (PaymentStep3Adapter, BasketDeleteHolder), so that lines
 * can be taken out of the basket before paying; the next button goes on to step 4. The translator
 * emits nothing, so render does nothing.
 */
public final class PaymentStep3Fragment
    extends BaseScreenFragment<Object, PaymentStepBase, PaymentStep3Translator>
    implements BasketRemoveListener {

    /**
     * Holds newInstance, which puts the steps list into the arguments.
     */
    public static final Companion Companion = new Companion();

    /**
     * The checkout steps passed from step to step; restoreActivatedSteps replaces it with the list
     * read from a bundle.
     */
    public ArrayList<Integer> activatedSteps = new ArrayList<>();

    /**
     * Cleared and refilled in place by loadBasketItems and never replaced, so the adapter and this
     * fragment read the same list.
     */
    public final List<BasketItem> basketItems = new ArrayList<>();
    public PaymentStep3Adapter basketAdapter;

    @Override
    public PaymentStep3Translator createTranslator() {
        // Scoped to the activity, so there is one translator per activity, not per view.
        return new ViewModelProvider(requireActivity(), BaseTranslator.FACTORY).get(PaymentStep3Translator.class);
    }

    // region Lifecycle
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Fragment arguments take priority, as in step 2; onViewStateRestored reads the saved
        // state again later.
        restoreActivatedSteps(getArguments() != null ? getArguments() : savedInstanceState);

        // Step 3 is this screen's position in the progress indicator.
        PaymentIndicator.instance.updateProgress(requireActivity().getApplicationContext(), view, 3, activatedSteps);

        // The button is looked up once here and again by updateNextButton; findViewCached serves
        // the second lookup.
        findViewCached(ViewIds.button_payment_next_step).setOnClickListener(it -> submitPaymentStep());

        // May leave the checkout at once when the basket is empty.
        initBasketList();
        // Next is enabled only while basketItems holds at least one line.
        updateNextButton();
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        // On a first creation the bundle is null and the steps from the arguments stay.
        restoreActivatedSteps(savedInstanceState);
        super.onViewStateRestored(savedInstanceState);
    }
    // endregion

    // region State
    @Override
    public void render(PaymentStepBase ui) {
    }
    // endregion

    // region Basket lines
    public final void initBasketList() {
        // On an empty or failed read no adapter is set and basketAdapter stays null; onRemoveItem
        // checks for that.
        if (loadBasketItems()) {
            RecyclerView list = (RecyclerView) findViewCached(ViewIds.cart_items_recycle_view);
            // The list shrinks as lines are deleted, so its size is not fixed.
            list.setHasFixedSize(false);
            list.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
            basketAdapter = new PaymentStep3Adapter(basketItems, requireContext(), this);
            list.setAdapter(basketAdapter);
        }
    }

    /**
     * Reads the stored basket into basketItems. An empty basket leaves the checkout (every step up
     * to this one is popped) and gives false, as does a failed read.
     */
    public final boolean loadBasketItems() {
        // Cleared first so that a failed read leaves an empty list, not stale lines; the next
        // button is then disabled.
        basketItems.clear();
        try {
            basketItems.addAll(BasketManager.INSTANCE.getBasket(requireContext()).getItems());
            if (basketItems.isEmpty()) {
                // Step 3 is this screen, so the pop leaves the checkout from here.
                StepNavigation.instance.popToStep(requireActivity().getSupportFragmentManager(), activatedSteps, 3);
                return false;
            }
            return true;
        } catch (Exception e) {
            Logger.error(e);
            return false;
        }
    }

    @Override
    public void onRemoveItem(int index) {
        // The line is taken out of the stored basket, then the list is read again from it.
        if (index >= 0 && index < basketItems.size()) {
            Context context = requireContext();
            // Removed by the item itself, not by its position in the stored basket.
            BasketManager.INSTANCE.getBasket(context).removeItem(basketItems.get(index));
            // When the last line is gone, loadBasketItems has already popped the checkout and the
            // adapter is left as it is.
            if (loadBasketItems() && basketAdapter != null) {
                basketAdapter.updateItems(basketItems);
            }
            updateNextButton();
        }
    }

    public final void updateNextButton() {
        AppCompatButton nextBtn = (AppCompatButton) findViewCached(ViewIds.button_payment_next_step);
        // Null when the view is gone: findViewCached then finds nothing.
        if (nextBtn != null) {
            nextBtn.setEnabled(!basketItems.isEmpty());
        }
    }
    // endregion

    // region Navigation
    public final void submitPaymentStep() {
        StepNavigation.instance.showBasicSteps(activatedSteps, this);
    }
    // endregion

    // region State persistence
    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Uses the same key as newInstance and restoreActivatedSteps.
        outState.putIntegerArrayList("INTENT_PAYMENT_ACTIVATED_STEPS", activatedSteps);
        super.onSaveInstanceState(outState);
    }

    public final void restoreActivatedSteps(Bundle bundle) {
        if (bundle != null && bundle.containsKey("INTENT_PAYMENT_ACTIVATED_STEPS")) {
            ArrayList<Integer> steps = bundle.getIntegerArrayList("INTENT_PAYMENT_ACTIVATED_STEPS");
            activatedSteps = steps;
        }
    }
    // endregion

    // region @Companion
    public static final class Companion {
        public Companion() {}

        /**
         * The list passed in is stored under INTENT_PAYMENT_ACTIVATED_STEPS and read back in
         * onViewCreated.
         */
        public final PaymentStep3Fragment newInstance(ArrayList<Integer> activatedSteps) {
            PaymentStep3Fragment fragment = new PaymentStep3Fragment();
            Bundle args = new Bundle();
            args.putIntegerArrayList("INTENT_PAYMENT_ACTIVATED_STEPS", activatedSteps);
            fragment.setArguments(args);
            return fragment;
        }
    }
    // endregion

    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    @Override
    public void clearViewCache() {
        viewCache.clear();
    }

    @Override
    public boolean useStatusBarPadding() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_payment_step3;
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
    public boolean requiresLogin() {
        return true;
    }

    @Override
    public boolean isFullscreen() {
        return true;
    }

    @Override
    public boolean isDrawerEnabled() {
        return false;
    }

    /**
     * Returns null when there is no view or no such id; a miss is not cached, so a later call
     * looks again.
     */
    public View findViewCached(int id) {
        View view = viewCache.get(id);
        if (view == null) {
            View container = getView();
            if (container != null
                    && (view = container.findViewById(id)) != null) {
                viewCache.put(id, view);
                return view;
            }

            return null;
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }
}
