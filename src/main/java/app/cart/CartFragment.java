/*
 * Shows the basket's contents in a list and leads the user to checkout once the terms toggle is
 * checked. The fragment copies the basket's items into cartItems, which backs the CartAdapter. The
 * adapter's quantity and removal callbacks write back to the basket and then reload that list, so
 * the basket stays the source of truth. A ViewSwitcher swaps between the list and an empty state
 * depending on whether any items remain. Views are fetched through findCachedView, whose map is
 * cleared in onDestroyView so a recreated view never reuses old references.
 */
package app.cart;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ToggleButton;
import android.widget.ViewSwitcher;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.resources.ViewIds;
import app.session.AppUtils;
import app.session.OrderSession;
import app.session.ProfileViews;
import app.session.StepNavigation;
import app.ui.details.DetailsTicketFragment;

import torrolix.map.BaseScreenFragment;

import login.LoginFragment;

import itinerary.ItinerationParent;
import itinerary.ItinerationStore;

import shop.adapters.CartAdapter;

import fr.torrolix.grandlac.drawer.DrawerItem;
import fr.torrolix.grandlac.ui.base.BaseTranslator;
import fr.torrolix.grandlac.ui.cart.CartTranslator;
import fr.torrolix.larochesuryon.R;
import fr.torrolix.ticket.common.model.User;
import fr.torrolix.ticket.common.model.UserInfo;
import fr.torrolix.ticket.common.model.payment.BasketItem;
import fr.torrolix.ticket.common.model.products.ProductType;
import fr.torrolix.ticket.common.model.products.ShopItem;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import listeners.TicketActionListener;

import checkout.CheckoutScreen;

import logging.Logger;

import ui.cgv.CgvFragment;

import auth.UserSession;

import app.basket.BasketManager;

import androidx.core.content.ContextCompat;

import extensions.UserValidator;
import ui.ViewUtils;

/**
 * Serves as both the ticket action listener and the item-select listener; setupCartList passes it
 * to CartAdapter in both roles.
 */
public final class CartFragment extends BaseScreenFragment<Object, CartUi, CartTranslator> implements TicketActionListener , DetailsTicketFragment.ItemSelectListener{

    public static final Companion Companion = new Companion();

    /**
     * Built in setupCartList only when the basket has items at view creation; otherwise it stays
     * null.
     */
    public CartAdapter cartAdapter;
    /**
     * When true, onResume hides the content layout every time the fragment resumes.
     */
    public boolean pendingHide;
    /**
     * Final so the adapter keeps this same list instance; loadCartItems refills it in place, and
     * positions reported by the adapter index into it.
     */
    public final ArrayList<BasketItem> cartItems = new ArrayList<BasketItem>();
    /**
     * Given to CartAdapter; Companion.newInstance replaces the default empty list.
     */
    public List<ProductType> productTypes = new ArrayList<ProductType>();

    
    /**
     * Makes the terms part of the acceptance text clickable by forwarding taps to onTermsClicked.
     */
    public final class TermsLinkSpan extends ClickableSpan {

        @Override
        public void onClick( View widget) {
            onTermsClicked(widget);
        }

    }

   
     /**
      * The terms toggle is checked first; a user who needs login is sent to the login screen; only
      * then is isCartValid consulted. On the valid path the progress overlay is shown and the
      * button disabled before goToCheckout, so a second tap cannot start checkout again.
      */
     public void onCartButtonClick(View view) {
        if (((ToggleButton)findCachedView(ViewIds.inscription_cgv)).isChecked()) {
            User userInfo = UserSession.INSTANCE.getCurrentUser();
            // A null user skips the login branch and falls through to the cart checks.
            if(userInfo != null && UserValidator.needsLogin(userInfo)  ) {
                LoginFragment login = LoginFragment.Companion.newInstance();
                replaceFragment(login);
            } else if (!this.isCartValid()) {
                this.openCheckoutForUser();
            } else {
                this.showProgress(true);
                ((AppCompatButton) this.findCachedView(ViewIds.panier_button)).setEnabled(false);
                this.goToCheckout();
            }
        } else {
            // The alert's only action is noOp, so confirming just dismisses it.
            this.showConfirmDialog(R.string.app_name, R.string.common_alert_cgv_check, R.string.common_button_yes, null, () -> noOp(), null, android.R.drawable.ic_dialog_alert);
        }
    }

     /**
      * INVISIBLE rather than GONE keeps the reminder's space, so nearby views don't shift when the
      * toggle changes.
      */
     public void onCgvCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (((ToggleButton)findCachedView(ViewIds.inscription_cgv)).isChecked()) {
            ((TextView)findCachedView(ViewIds.text_accept_cgu)).setVisibility(View.INVISIBLE);
        } else {
            ((TextView)findCachedView(ViewIds.text_accept_cgu)).setVisibility(View.VISIBLE);
        }
    }

     /**
      * Delegates to showLoginScreen, which pops one back-stack entry.
      */
     public void onShopButtonClick(View view) {
        showLoginScreen();
    }

     public final void loadCartItems() {
        // Clearing first keeps repeated calls from duplicating entries, so the list mirrors the
        // basket exactly.
        cartItems.clear();
        cartItems.addAll(BasketManager.INSTANCE.getBasket(requireContext()).getItems());
    }

     /**
      * Child 1 of the switcher is the empty state and child 0 the list. If the last item is
      * removed, cartItems is empty, so child 1 is shown and the adapter is not touched.
      * setupCartList passes notify false because it has just built the adapter from this same
      * list.
      */
     public final void updateCartView(boolean notify) {
        loadCartItems();

        if (cartItems.isEmpty()) {
            ((ViewSwitcher)findCachedView(ViewIds.switcher)).setDisplayedChild(1);
            ViewUtils.refresh((ViewSwitcher)findCachedView(ViewIds.switcher));
        } else {
            if (notify) {
                cartAdapter.setBasketItems(cartItems);
            }
            ((ViewSwitcher)findCachedView(ViewIds.switcher)).setDisplayedChild(0);
            ViewUtils.refresh(((ViewSwitcher)findCachedView(ViewIds.switcher)));
        }
    }

    @Override
    public void onQuantityChanged(int position, int quantity) {
        // Ignores positions past the end of the list, which would otherwise throw in get.
        if (cartItems.size() <= position) return;

        BasketManager basketStore = BasketManager.INSTANCE.getBasket(requireContext());
        // Looks up the stored entry by its key instead of by position. The change is persisted
        // through updateItem only when a match is found.
        BasketItem basketItem = basketStore.findItem(cartItems.get(position).getItemKey());
        if (basketItem != null) {
            basketItem.setQuantity(quantity);
            BasketManager.INSTANCE.getBasket(requireContext()).updateItem(basketItem);
        }

        // Reloads even when nothing was written, so the adapter always shows the basket's
        // persisted state.
        loadCartItems();
        cartAdapter.setBasketItems(cartItems);
    }

    @Override
    public void onItemRemoved(int position) {
        // With 3 items, position 3 or higher is ignored.
        if (cartItems.size() <= position) return;

        // Removes the item from the local list and hands the removed item to the basket.
        // updateCartView then reloads and may switch to the empty view.
        BasketManager.INSTANCE.getBasket(requireContext()).removeItem(cartItems.remove(position));
        updateCartView(true);
    }

     /**
      * Returns false at the first item reporting an error; an empty list counts as valid.
      */
     public final boolean isCartValid() {
        if (!cartItems.isEmpty()) {
            for (BasketItem item : cartItems) {
                if (item.hasError()) return false;
            }
        }
        return true;
    }

    public final void onTermsClicked(View v) {
        // Hides the keyboard before the terms screen replaces this one.
        hideKeyboard(v);
        CgvFragment terms = CgvFragment.FACTORY.create();
        replaceFragment(terms);
    }

    public final void showLoginScreen() {
        StepNavigation.instance.popFragments(requireActivity().getSupportFragmentManager(), 1);
    }

    public final void goToCheckout() {
        // Resets the order before the steps are built from cartItems, so state from an earlier
        // order doesn't carry over.
        OrderSession.helper.resetOrder();
        StepNavigation.instance.showStepsForBasket(requireContext(), this, cartItems);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.pendingHide) this.hideContent();
    }

    @Override
    public void onViewCreated( View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Runs after super.onViewCreated, so findCachedView can resolve views through getView.
        setupAcceptanceText();
        // The click listener is attached only if the layout contains this button.
        if (((AppCompatButton)findCachedView(ViewIds.panier_button)) != null)
            ((AppCompatButton)findCachedView(ViewIds.panier_button)).setOnClickListener(view1 -> onCartButtonClick(view1));
        ((ToggleButton)findCachedView(ViewIds.inscription_cgv)).setOnCheckedChangeListener((buttonView, isChecked) -> onCgvCheckedChanged(buttonView, isChecked));
        ProfileViews.bindProfile(view, getActivity());
        setupCartList();

        ((Button)findCachedView(ViewIds.btn_shop)).setOnClickListener(view1 -> onShopButtonClick(view1));
    }

    /**
     * The layout manager and adapter are set only when there are items. updateCartView(false) then
     * selects the right switcher child either way.
     */
    public final void setupCartList() {

        loadCartItems();
        if (!cartItems.isEmpty()) {

            ((RecyclerView)findCachedView(ViewIds.shop_item_recycle_view)).setHasFixedSize(false);
            ((RecyclerView)findCachedView(ViewIds.shop_item_recycle_view)).setLayoutManager(new LinearLayoutManager(this.getContext(), RecyclerView.VERTICAL, false));
            ((RecyclerView)findCachedView(ViewIds.shop_item_recycle_view)).setNestedScrollingEnabled(false);
            this.cartAdapter = new CartAdapter(cartItems, productTypes, this, this);
            ((RecyclerView)findCachedView(ViewIds.shop_item_recycle_view)).setAdapter(this.cartAdapter);
        }
        this.updateCartView(false);
    }

    @Override
    public void onItemSelected(ShopItem item) {
        // A null item is ignored. Otherwise the details screen opens in base_content_frame, tagged
        // with its class's canonical name.
        if (item != null)
            AppUtils.showFragment(DetailsTicketFragment.Companion.create(item), null, DetailsTicketFragment.class.getCanonicalName(),
                    false, requireActivity(), R.id.base_content_frame);
    }

     public final void setupAcceptanceText() {
        // Trimming both parts leaves exactly one separating space, so base.length() + 1 lands on
        // the first character of the terms text.
        String base = getString(R.string.registration_button_acceptance_base).trim();
        String cgvText = getString(R.string.registration_button_acceptance_cgv).trim();
        String text = String.format("%s %s", base, cgvText);

        // Only the terms part after the separating space is clickable
        Spannable textLink = new SpannableString(text);
        TermsLinkSpan link = new TermsLinkSpan();
        textLink.setSpan(link, base.length() + 1, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textLink.setSpan(new ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.black)), base.length() + 1, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ((TextView)findCachedView(ViewIds.inscription_cgv_accept)).setText(textLink);
        ((TextView)findCachedView(ViewIds.inscription_cgv_accept)).setMovementMethod(LinkMovementMethod.getInstance());
    }

    public void handleBack() {
        // Clears the stored departure and arrival before leaving the screen.
        ItinerationStore.INSTANCE.setDeparture(null);
        ItinerationStore.INSTANCE.setArrival(null);
        FragmentManager fm = this.requireActivity().getSupportFragmentManager();
        // With more than two back-stack entries, two are popped; for example, 3 entries drop to 1.
        // Otherwise ItinerationParent is shown.
        boolean deepStack = fm.getBackStackEntryCount() > 2;
        if(deepStack) {
            StepNavigation.instance.popFragments(requireActivity().getSupportFragmentManager(), 2);
        }else {
            fm = this.requireActivity().getSupportFragmentManager();

            StepNavigation.instance.showFragment(
                    fm, this,
                    ItinerationParent.newInstance()
            );
        }
    }

     public final void showProgress(boolean display) {
        // requireView throws when there is no view, so the exception is logged instead of crashing
        // late calls.
        try {
            if (display) {
                this.requireView().findViewById(R.id.blockingProgressBar).setVisibility(View.VISIBLE);
            } else {
                this.requireView().findViewById(R.id.blockingProgressBar).setVisibility(View.GONE);
            }
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    public final void hideContent() {
        ((ConstraintLayout)findCachedView(ViewIds.contenuLayout)).setVisibility(View.INVISIBLE);
    }

    public final void openCheckoutForUser() {
        try {
            UserInfo userInfo = UserSession.INSTANCE.getCurrentUser();
            // Opens checkout only when a current user exists, passing the user's picture URL and
            // the cart items.
            if(userInfo != null) {
                CheckoutScreen checkoutFragment = CheckoutScreen.Companion.newInstance(userInfo.getUserPictureUrl(), cartItems);
                replaceFragment(checkoutFragment);
            }
        } catch (Exception e){

        }


    }
    
    @Override
    public void render( CartUi state) {
    }

     @Override
     public boolean useStatusBarPadding() {
        return false;
    }

     @Override
     public int getLayoutId() {
        return R.layout.fragment_cart;
    }

     @Override
     public int getTitleResId() {
        return R.string.cart_title_cart_base;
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
     public boolean isFullscreen() {
        return true;
    }

     @Override
     public boolean isDrawerEnabled() {
        return false;
    }

     @Override
     public CartTranslator createTranslator() {
        // Scoped to the activity, so fragments of the same activity share one CartTranslator.
        return new ViewModelProvider(this.requireActivity(), BaseTranslator.FACTORY).get(CartTranslator.class);
    }
    
    /**
     * Empty action used as the terms alert's confirm callback.
     */
    public static final void noOp() {
    }

    
    /**
     * Maps view ids to views found by findCachedView; emptied by clearViewCache.
     */
    public Map<Integer, View> viewCache13 = new LinkedHashMap<>();

    
    @Override
    public void clearViewCache() {
        viewCache13.clear();
    }

    
    @Override
    @Nullable
    public DrawerItem getDrawerMenu() {
        return null;
    }

    
    // Views looked up by id are cached until the view is destroyed
    public View findCachedView(int view) {
        Map viewLocal = this.viewCache13;
        View viewById = (View)viewLocal.get(view);
        // Only non-null results are cached, so a later call retries a failed lookup. Returns null
        // when the fragment has no view.
        if (viewById == null) {
            View view1 = this.getView();
            if (view1 == null) return null;

            viewById = view1.findViewById(view);
            if (viewById != null) {
                viewLocal.put(view, viewById);
            }
        }

        return viewById;
    }

    
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the cache after the view is destroyed means the next view gets fresh lookups.
        this.clearViewCache();
    }

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them.
     */
    public CartFragment() {
         
    }

     
    public static final class Companion {
        public final CartFragment newInstance(List<ProductType> productTypes) {
            CartFragment cartFragment = new CartFragment();
            // Sets the types directly on the new instance before it is shown.
            cartFragment.productTypes = productTypes;
            return cartFragment;
        }

    }

}
