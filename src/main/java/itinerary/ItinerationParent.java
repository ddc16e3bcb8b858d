package itinerary;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import app.shop.product.ShopProductFragment;

import fr.torrolix.grandlac.drawer.DrawerItem;
import fr.torrolix.grandlac.ui.base.BaseTranslator;
import fr.torrolix.grandlac.ui.itineration.InnerItinerationFragment;
import fr.torrolix.grandlac.ui.itineration.ItinerationTranslator;
import fr.torrolix.larochesuryon.R;

import torrolix.map.BaseScreenFragment;

/**
 * The origin-destination trip screen (the shop's entry when the trip filter is on): it hosts
 * InnerItinerationFragment, where the departure and arrival are picked, and opens the products of
 * the chosen trip when that child asks for the search. The shop reads the trip from
 * ItinerationStore, so nothing is passed along.
 */
public final class ItinerationParent extends BaseScreenFragment<ItinerationAction, ItinerationUIModel, ItinerationTranslator> {

    /**
     * Takes no arguments: the trip lives in ItinerationStore, not in the fragment's arguments.
     */
    public static ItinerationParent newInstance() {
        return new ItinerationParent();
    }

    /**
     * The title, layout, drawer entry and login rule below are fixed for this screen.
     */
    @Override public int getTitleResId() { return R.string.itineration_title; }
    @Override public int getLayoutId() { return R.layout.fragment_itineration_parent; }
    // Same as the product list it leads to: the trip can be chosen without an account.
    @Override public boolean requiresLogin() { return false; }
    @Override public DrawerItem getDrawerMenu() { return DrawerItem.MENU_SHOP; }
    @Override public boolean isDrawerEnabled() { return true; }

    /**
     * Being activity-scoped, the translator outlives this fragment and keeps its state when the
     * user comes back.
     */
    @NonNull
    @Override
    public ItinerationTranslator createTranslator() {
        // The child's translator (activity scope); the parent sends no action of its own.
        return new ViewModelProvider(requireActivity(), BaseTranslator.FACTORY).get(ItinerationTranslator.class);
    }

    /** The child renders the answers; this screen has nothing of its own to show. */
    @Override
    public void render(@NonNull ItinerationUIModel ui) {
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The child manager ties the inner fragment to this screen, so it goes away with it.
        FragmentManager children = getChildFragmentManager();
        // After a configuration change the child is restored by the fragment manager.
        if (children.findFragmentById(R.id.itineration_container) == null) {
            // The commit is asynchronous: the child is not yet in the container when this method
            // returns.
            children.beginTransaction()
                    .replace(R.id.itineration_container, new InnerItinerationFragment())
                    .commit();
        }
    }

    /** Called by InnerItinerationFragment once departure and arrival are in ItinerationStore. */
    public void onSearchRequested() {
        // ShopProductFragment.newInstance takes no trip, so departure and arrival must already be
        // set in ItinerationStore.
        replaceFragment(ShopProductFragment.newInstance());
    }
}
