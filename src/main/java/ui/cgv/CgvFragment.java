/*
 * Displays a text page in a web view. Once the view exists, the fragment sends an AttachContext
 * action carrying its context. Each CgvState passed to render either switches the loading
 * indicator, shows an error message, or loads HTML text into the web view. Views are looked up
 * through a cache that lives as long as the view hierarchy and is emptied in onDestroyView. The
 * screen needs no login, shows a toolbar and keeps the drawer disabled.
 */
package ui.cgv;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import torrolix.map.BaseScreenFragment;

import app.resources.ViewIds;
import app.session.AppUtils;

import fr.torrolix.grandlac.drawer.DrawerItem;
import fr.torrolix.grandlac.ui.base.BaseTranslator;
import fr.torrolix.grandlac.ui.cgv.CGVTranslator;
import fr.torrolix.larochesuryon.R;

import java.util.LinkedHashMap;
import java.util.Map;

import logging.Logger;

public final class CgvFragment extends BaseScreenFragment<CgvAction, CgvState, CGVTranslator> {

    /**
     * Both methods return a fresh fragment with no arguments bundle.
     */
    public static final class Factory {
        public CgvFragment create() { return new CgvFragment(); }
        public CgvFragment newInstance() { return create(); }
    }

    public static final Factory FACTORY = new Factory();

    /**
     * Maps a view id to the view found for it by findViewById; only successful lookups are stored.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    @Override public DrawerItem getDrawerMenu() { return DrawerItem.MENU_CGV; }
    @Override public boolean requiresLogin() { return false; }
    @Override public int getLayoutId() { return R.layout.fragment_cgv; }
    @Override public int getTitleResId() { return R.string.menu_label_cgv_base; }
    @Override public boolean hasToolbar() { return true; }
    @Override public boolean isDrawerEnabled() { return false; }

    /**
     * ShowText's string goes through AppUtils.loadHtmlContent, so it is treated as HTML. The web
     * view comes from the cache lookup, which yields null when the fragment currently has no root
     * view.
     */
    @Override
    public void render(@NonNull CgvState ui) {
        if (ui instanceof CgvState.Loading) {
            boolean load = ((CgvState.Loading) ui).isLoading();
            if(load){
                showLoading();
            }else{
                finishLoading();
            }
        } else if (ui instanceof CgvState.ShowError) {
            CgvState.ShowError error = (CgvState.ShowError) ui;
            Logger.debug(error.getMessage());
            // A failed load's message is shown as an error, not in the web view.
            showError(error.getMessage());
        } else if (ui instanceof  CgvState.ShowText){
            AppUtils.loadHtmlContent((WebView) findViewById(ViewIds.webView), ((CgvState.ShowText) ui).getText());
        }
    }

    /**
     * The activity is the ViewModel owner, so every call within the same activity returns the same
     * CGVTranslator instance, and that instance outlives recreations of this fragment.
     */
    @NonNull
    @Override
    public CGVTranslator createTranslator() {
        FragmentActivity activity = requireActivity();
        return new ViewModelProvider(activity, BaseTranslator.FACTORY)
                .get(CGVTranslator.class);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Context ctx = requireContext();
        // The action is sent on every view creation, so a recreated view sends it again.
        addAction(new CgvAction.AttachContext(ctx));
    }

    @Override
    public void clearViewCache() {
        viewCache.clear();
    }

    // Finds a view in the fragment's root view, remembering every hit.
    public View findViewById(int id) {
        View view = viewCache.get(id);
        if (view == null) {
            View root = getView();
            if (root == null) return null;
            view = root.findViewById(id);
            if (view != null) {
                viewCache.put(id, view);
            }
        }
        return view;
    }

    /**
     * Emptying the cache after the view is destroyed keeps views from the old hierarchy from being
     * returned once a new view is created.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

}
