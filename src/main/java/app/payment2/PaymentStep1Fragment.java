/*
 * Runs the first checkout step: it loads the basket into a list, collects one value per shop item
 * and field, enables the continue button only when every mandatory field has a non-empty value,
 * and on click stores those values in the current order before moving on to the activated steps.
 * Field edits arrive through onFieldValueChanged and item removals through onRemoveItem, both
 * called by the list adapter. The field map and the activated step list survive recreation through
 * the fragment arguments and the saved instance state.
 */
package app.payment2;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import shop.adapters.BasketAdapter;
import shop.adapters.PaymentStep1Adapter;
import app.basket.BasketManager;
import listeners.BasketRemoveListener;
import listeners.ShopItemFieldValueListener;
import logging.Logger;
import app.resources.ViewIds;
import torrolix.map.BaseScreenFragment;
import app.session.OrderSession;
import app.session.PaymentIndicator;
import app.session.ProfileViews;
import app.session.StepNavigation;
import kotlin.text.StringsKt;

import fr.torrolix.grandlac.drawer.DrawerItem;
import fr.torrolix.grandlac.ui.base.BaseTranslator;
import fr.torrolix.grandlac.ui.payment.step1.PaymentStep1Translator;
import fr.torrolix.ticket.common.model.payment.BasketItem;
import fr.torrolix.ticket.common.model.products.Field;
import fr.torrolix.ticket.common.model.products.OrderField;
import fr.torrolix.ticket.common.model.products.ShopItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class PaymentStep1Fragment
    extends BaseScreenFragment<Object, PaymentStepBase, PaymentStep1Translator>
    implements BasketRemoveListener, ShopItemFieldValueListener {

    public static final Companion companion = new Companion();

    /**
     * Set in initCartList, and only when loadBasketItems returns true.
     */
    public PaymentStep1Adapter cartAdapter;

    /**
     * Working copy of the basket; loadBasketItems clears and refills this same list object, which
     * is also the one handed to the adapter.
     */
    public List<BasketItem> basketItems = new ArrayList<>();
    /**
     * Step numbers passed to PaymentIndicator and StepNavigation; this becomes null if a bundle
     * holds a null list under the steps key.
     */
    public ArrayList<Integer> activatedSteps = new ArrayList<>();
    /**
     * Maps a shop item id to a map of field id to value. An inner map is created on the first edit
     * of an item and stays even after all its fields are removed.
     */
    public final HashMap<String, HashMap<String, String>> valuesByShopItem = new HashMap<>();

    @Override
    public void onFieldValueChanged(String shopItemId, String fieldId, String value) {
        Logger.debug("selectValueForField(" + shopItemId + ", " + fieldId + ", " + value + ")");
        if(!valuesByShopItem.containsKey(shopItemId)) {
            HashMap<String, String> map = new HashMap<>();
            valuesByShopItem.put(shopItemId, map);
        }
        try {
            if(value != null) {
                Map<String, String> values = valuesByShopItem.get(shopItemId);
                values.put(fieldId, value);
            }
            else {
                HashMap<String, String> map = valuesByShopItem.get(shopItemId);
                map.remove(fieldId);
            }
        }
        catch (Exception e) {
            Logger.error(e);
        }
        updateButtonEnabled();
    }

    /**
     * Enables the button and returns true only if the basket has items and, for each item, every
     * field whose mandatory flag is "1" (in any case) has a non-empty stored value. An item
     * without a shop item disables the button at once. An exception while checking an item is
     * logged, and that item then counts as passing. Example: item A has mandatory f1 and the
     * values are {A: {f1: ""}}; the length is 0, so the button is disabled and false is returned.
     */
    public final boolean updateButtonEnabled() {
        boolean z = true;
        if(!basketItems.isEmpty()) {
            for(BasketItem basketItem : basketItems) {
                ShopItem shopItem = basketItem.getShopItem();
                try {
                    if (shopItem == null) {
                        ((AppCompatButton) findViewCached(ViewIds.button)).setEnabled(false);
                        return false;
                    }
                    else if(shopItem.getFields() != null) {
                        List<Field> fields = shopItem.getFields();
                        for(Field field : fields) {
                            // If field is mandatory, it must have a value before continuing.
                            if(field.getMandatory() != null && StringsKt.equals(field.getMandatory(), "1", true)) {
                                // True when the item has no map, or its map lacks this field id.
                                boolean valueNull = !valuesByShopItem.containsKey(shopItem.getShopItemId()) ? true : !valuesByShopItem.get(shopItem.getShopItemId()).containsKey(field.getId());
                                if(!valueNull) {
                                    // Stored values are never null (see onFieldValueChanged), so
                                    // only emptiness needs checking here.
                                    valueNull = valuesByShopItem.get(shopItem.getShopItemId()).get(field.getId()).length() == 0;
                                }
                                if(valueNull) {
                                    ((AppCompatButton) findViewCached(ViewIds.button)).setEnabled(false);
                                    return false;
                                }
                            }
                        }
                    }
                }
                catch (Exception e) {
                    Logger.error(e);
                }
            }
            ((AppCompatButton) findViewCached(ViewIds.button)).setEnabled(true);
        }
        else {
            ((AppCompatButton) findViewCached(ViewIds.button)).setEnabled(false);
            z = false;
        }
        return z;
    }

    @Override
    public String getValue(String shopItemId, String fieldId) {
        try {
            HashMap<String, String> map = valuesByShopItem.get(shopItemId);
            if(map != null)
                return map.get(fieldId);
            else
                return null;

        }
        catch (NullPointerException e) {
            // Pass, no value saved.
            return null;
        }
    }

    /**
     * Sums the max-buy quantity of every basket item. An item whose value fails to convert is
     * logged and adds nothing. Example: max-buy values 2 and 3 give 5; an empty basket gives 0.
     */
    public final int computeTotalMaxBuy() {
        int count = 0;
        Iterator<BasketItem> it = basketItems.iterator();
        while(it.hasNext()) {
            BasketItem basketItem = it.next();
            try {
                Integer buy = Integer.valueOf(basketItem.getShopItemMaxBuy());
                count += buy.intValue();
            }
            catch (Exception e) {
                Logger.error(e);
            }
        }
        return count;
    }

    public void onButtonClick(View view) {
        saveFieldsAndContinue();
    }

    /**
     * Builds one OrderField per shop item key, in HashMap iteration order, including items whose
     * inner map is empty. It stores the list on the current order, then navigates to the activated
     * steps with this fragment.
     */
    public final void saveFieldsAndContinue() {
        List<OrderField> fields = new ArrayList<>();
        for(String key : valuesByShopItem.keySet()) {
            HashMap<String, String> values = valuesByShopItem.get(key);
            OrderField orderField = new OrderField(key, values);
            fields.add(orderField);
        }
        OrderSession.getCurrentOrder().setOrderFields(fields);
        StepNavigation.instance.showSteps(activatedSteps, this);
    }

    @Override
    public void onRemoveItem(int index) {
        if (basketItems.size() > index) {
            BasketManager basketManager = BasketManager.INSTANCE;
            Context context = requireContext();
            basketManager.getBasket(context).removeItem(basketItems.remove(index));
            loadBasketItems();
            BasketAdapter cartItemsAdapter = cartAdapter;
            cartItemsAdapter.setItems(basketItems);
        }
    }

    /**
     * Refills basketItems from the stored basket. When the basket is empty, it pops one fragment
     * through StepNavigation and returns false. Otherwise it shows the info message formatted with
     * computeTotalMaxBuy and returns true. Any exception is logged and yields false, so
     * initCartList then skips building the list.
     */
    public final boolean loadBasketItems() {
        basketItems.clear();
        try {
            List<BasketItem> list = basketItems;

            BasketManager basketManager = BasketManager.INSTANCE;
            Context context = requireContext();
            list.addAll(basketManager.getBasket(context).getItems());
            if (basketItems.isEmpty()) {
                StepNavigation.Navigator navigator = StepNavigation.instance;
                FragmentManager supportFragmentManager = requireActivity().getSupportFragmentManager();
                int i = 1;
                navigator.popFragments(supportFragmentManager, i);
                return false;
            }
            int messageInfoViewId = ViewIds.checkout_informations_message_info;
            ((AppCompatTextView) findViewCached(messageInfoViewId)).setVisibility(View.VISIBLE);

            AppCompatTextView appCompatTextView = (AppCompatTextView) findViewCached(messageInfoViewId);

            String string = getString(fr.torrolix.larochesuryon.R.string.checkout_step_informations_message_info_opt);
            // Example: a total of 5 is passed as the single format argument of the message string.
            String format = String.format(string, Arrays.copyOf(new Object[]{Integer.valueOf(computeTotalMaxBuy())}, 1));
            appCompatTextView.setText(format);
            return true;
        } catch (Exception e) {
            Logger.error(e);
            return false;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        HashMap<String, HashMap<String, String>> hashMap = this.valuesByShopItem;
        if (hashMap != null) {
            // The key must match the one restored from. Both the field values and the activated
            // steps are read back later.
            outState.putSerializable("INTENT_PAYMENT_FIELDS_STEP1", hashMap);
        }
        ArrayList<Integer> activatedSteps = this.activatedSteps;
        if (activatedSteps != null) {
            outState.putIntegerArrayList("INTENT_PAYMENT_ACTIVATED_STEPS", activatedSteps);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public DrawerItem getDrawerMenu() {
        return null;
    }
    @Override
    public int getLayoutId() {
        return fr.torrolix.larochesuryon.R.layout.fragment_payment_step1;
    }
    @Override
    public int getTitleResId() {
        return fr.torrolix.larochesuryon.R.string.checkout_informations_label_payement;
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
    @Override
    public boolean useStatusBarPadding() {
        return false;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle savedArguments = getArguments();
        boolean restoredFromArguments = false;
        if (savedArguments != null) {
            // Steps passed in the fragment arguments
            restoreActivatedSteps(savedArguments);
            restoredFromArguments = true;
        }
        if (!restoredFromArguments) {
            if (savedInstanceState != null) {
                // Restore values from previous state after configuration change
                restoreActivatedSteps(savedInstanceState);
            }
        }
        if (savedInstanceState != null) {
            Object savedFields = savedInstanceState.getSerializable("INTENT_PAYMENT_FIELDS_STEP1");
            // The instanceof check also skips a missing entry, because getSerializable returns
            // null then. The saved map replaces the current contents rather than merging with
            // them.
            if (savedFields instanceof HashMap) {
                valuesByShopItem.clear();
                valuesByShopItem.putAll((HashMap<String, HashMap<String, String>>) savedFields);
            }
        }
        ProfileViews.bindProfile(view, getActivity());

        Context applicationContext = requireActivity().getApplicationContext();
        PaymentIndicator.instance.updateProgress(applicationContext, view, 1, activatedSteps);

        initCartList();
        updateButtonEnabled();

        ((AppCompatButton) findViewCached(ViewIds.button)).setOnClickListener(v -> onButtonClick(v));
    }

    @Override
    public void onViewStateRestored(Bundle bundle) {
        restoreActivatedSteps(bundle);
        super.onViewStateRestored(bundle);
    }

    /**
     * Replaces activatedSteps only when the key is present, so a bundle without it keeps the
     * current list. A key stored with a null list, as newInstance(null) produces, sets
     * activatedSteps to null.
     */
    public final void restoreActivatedSteps(Bundle bundle) {
        if(bundle != null) {
            String ACTIVATED_STEPS = "INTENT_PAYMENT_ACTIVATED_STEPS";
            if(bundle.containsKey(ACTIVATED_STEPS)) {
                ArrayList<Integer> steps = bundle.getIntegerArrayList(ACTIVATED_STEPS);
                activatedSteps = steps;
            }
        }
    }

    @Override
    public PaymentStep1Translator createTranslator() {
        FragmentActivity requireActivity = requireActivity();
        // The provider is scoped to the activity, so fragments of the same activity share one
        // PaymentStep1Translator and it survives configuration changes.
        ViewModel viewModel = new ViewModelProvider(requireActivity, BaseTranslator.FACTORY).get(PaymentStep1Translator.class);
        return (PaymentStep1Translator) viewModel;
    }

    /**
     * Sets up the vertical RecyclerView only when loadBasketItems returns true. The adapter
     * receives the live basketItems list and this fragment twice, since it implements both
     * listener interfaces.
     */
    public final void initCartList() {
        if (loadBasketItems()) {
            int cartItemsRecycleViewId = ViewIds.cart_items_recycle_view;
            ((RecyclerView) findViewCached(cartItemsRecycleViewId)).setHasFixedSize(false);

            ((RecyclerView) findViewCached(cartItemsRecycleViewId)).setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
            cartAdapter = new PaymentStep1Adapter(basketItems, getContext(), this, this);
            ((RecyclerView) findViewCached(cartItemsRecycleViewId)).setAdapter(cartAdapter);
        }
    }

    public static final class Companion {
        public Companion() {
        }

        /**
         * Stores the steps under the argument key that onViewCreated reads first.
         */
        public final PaymentStep1Fragment newInstance(ArrayList<Integer> activatedSteps) {
            PaymentStep1Fragment paymentStep1Fragment = new PaymentStep1Fragment();
            Bundle bundle = new Bundle();
            bundle.putIntegerArrayList("INTENT_PAYMENT_ACTIVATED_STEPS", activatedSteps);
            paymentStep1Fragment.setArguments(bundle);
            return paymentStep1Fragment;
        }
    }

    @Override
    public void render(PaymentStepBase ui) {
    }

    /**
     * View cache keyed by resource id; only successful lookups are stored.
     */
    public Map<Integer, View> viewCache7 = new LinkedHashMap<>();

    /**
     * Returns the cached view, or else looks it up in the current view hierarchy and caches it. It
     * returns null without caching when there is no view or the id is not found.
     */
    public View findViewCached(int resId) {
        Map<Integer, View> views = this.viewCache7;
        View view = views.get(resId);
        if (view == null) {
            View view2 = getView();
            view = null;
            if (view2 != null) {
                view = view2.findViewById(resId);
                if (view != null) {
                    views.put(resId, view);
                }
            }
        }
        return view;
    }
    @Override
    public void clearViewCache() {
        viewCache7.clear();
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }
}
