/*
 * Shows one shop item: its name, formatted price, description and, when there is one, its image.
 * Factory.create stores the item, and onViewCreated draws it once the view hierarchy exists. Views
 * are found through findCachedView, which keeps them in viewCache until onDestroyView clears it.
 * The translator comes from the activity's ViewModelProvider, and render does nothing.
 */
package app.ui.details;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import torrolix.map.BaseScreenFragment;
import app.resources.ViewIds;
import app.session.StringUtils;

import com.bumptech.glide.Glide;

import fr.torrolix.grandlac.drawer.DrawerItem;
import fr.torrolix.grandlac.ui.base.BaseTranslator;
import fr.torrolix.grandlac.ui.detailsticket.DetailsTicketTranslator;
import fr.torrolix.ticket.common.model.products.ShopItem;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

public final class DetailsTicketFragment extends BaseScreenFragment<Object, DetailsTicketUi, DetailsTicketTranslator> {
    public static final Factory Companion = new Factory();
    /**
     * Stays null unless setShopItem is called; while null, onViewCreated fills in nothing.
     */
    public ShopItem shopItem;
    /**
     * Maps view ids to views of the current view hierarchy; emptied in onDestroyView.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    public static final void setShopItem(DetailsTicketFragment fragment, ShopItem shopItem) {
        fragment.shopItem = shopItem;
    }

    public final void showItem(ShopItem item) {
        if (item != null) {
            ((AppCompatTextView) findCachedView(ViewIds.title_tickets)).setText(item.getShopItemName());
            // requireNonNull throws NullPointerException for an item without a price, after the
            // title has already been set.
            String price = item.getPrice();
            Objects.requireNonNull(price);
            String formattedPrice = StringUtils.formatCurrencyString(price);
            ((AppCompatTextView) findCachedView(ViewIds.price_ticket)).setText(formattedPrice);
            ((AppCompatTextView) findCachedView(ViewIds.description_ticket)).setText(item.getShopItemDescription());
            // With no image, the image view keeps whatever the layout gives it.
            if (item.getShopItemImage() != null) {
                Glide.with(requireActivity()).load(item.getShopItemImage()).into((ImageView) findCachedView(ViewIds.image_ticket));
            }
        }
    }

    @Override
    public DetailsTicketTranslator createTranslator() {
        FragmentActivity activity = requireActivity();
        // Activity-scoped: fragments of the same activity requesting DetailsTicketTranslator share
        // one instance, made by BaseTranslator.FACTORY on the first request.
        ViewModel viewModel = new ViewModelProvider(activity, BaseTranslator.FACTORY).get(DetailsTicketTranslator.class);
        return (DetailsTicketTranslator) viewModel;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ShopItem shopItem = this.shopItem;
        if (shopItem != null) {
            showItem(shopItem);
        }
    }

    @Override
    public void clearViewCache() {
        viewCache.clear();
    }

    @Override
    public int getLayoutId() {
        return fr.torrolix.larochesuryon.R.layout.fragment_detail_ticket;
    }

    @Override
    public DrawerItem getDrawerMenu() {
        return null;
    }

    @Override
    public int getTitleResId() {
        return fr.torrolix.larochesuryon.R.string.product_seemore_title_ticket;
    }

    @Override
    public boolean hasToolbar() {
        return true;
    }

    @Override
    public boolean requiresLogin() {
        return true;
    }

    @Override
    public boolean isDrawerEnabled() {
        return false;
    }

    /**
     * Returns the cached view for id, else looks it up under getView() and caches it; returns null
     * and caches nothing when there is no root view or no such id, so a later call tries again.
     */
    public View findCachedView(int id) {
        Map<Integer, View> viewCache = this.viewCache;
        View view = viewCache.get(id);
        if (view == null) {
            View root = getView();
            if (root != null) {
                view = root.findViewById(id);
                if (view != null) {
                    viewCache.put(id, view);
                    return view;
                }
            }
            view = null;
        }
        return view;
    }

    @Override
    public void render(DetailsTicketUi ui) {
        // This screen has no state to render.
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after super so views of the destroyed hierarchy are dropped and a new view is
        // looked up afresh.
        clearViewCache();
    }

    public interface ItemSelectListener {
        void onItemSelected(ShopItem shopItem);
    }

    public static final class Factory {
        public Factory() {}

        /**
         * A null item is allowed and yields a screen with no data filled in.
         */
        public final DetailsTicketFragment create(ShopItem item) {
            DetailsTicketFragment fragment = new DetailsTicketFragment();
            DetailsTicketFragment.setShopItem(fragment, item);
            return fragment;
        }
    }
}
