/*
 * Contact screen fragment. After its view is created it posts a ContextReady action with its
 * context, then draws each ContactUiState it receives: it toggles loading, logs and shows a
 * message as an error, or loads HTML from a URL into the WebView. Its ContactTranslator comes from
 * an activity-scoped ViewModelProvider. Looked-up views are kept in an id-keyed map that is
 * cleared when the view is destroyed.
 */
package contact.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import torrolix.map.BaseScreenFragment;
import app.resources.ViewIds;
import app.session.AppUtils;
import fr.torrolix.grandlac.drawer.DrawerItem;
import fr.torrolix.grandlac.ui.base.BaseTranslator;
import fr.torrolix.grandlac.ui.contact.ContactTranslator;
import fr.torrolix.larochesuryon.R;

import java.util.LinkedHashMap;
import java.util.Map;

import logging.Logger;

/**
 * Fragment Contact
 */
public final class ContactFragment extends BaseScreenFragment<ContactAction, ContactUiState, ContactTranslator> {

    /**
     * Static holder for the newInstance factory; each call builds a new fragment with no
     * arguments.
     */
    public static final Companion companion = new Companion();

    public static final class Companion {
        public Companion() {}

        /**
         * Récupérer l'instance
         */
        public final ContactFragment newInstance() {
            return new ContactFragment();
        }
    }

    @Override
    public void render(ContactUiState ui) {
        // Only these three subclasses are handled; any other state is ignored without effect.
        if (ui instanceof ContactUiState.LoadingState) {
            if (((ContactUiState.LoadingState) ui).getLoading()) {
                showLoading();
            } else {
                finishLoading();
            }
        } else if (ui instanceof ContactUiState.Message) {
            ContactUiState.Message message = (ContactUiState.Message) ui;
            Logger.log(message.getMessage());
            showError(message.getMessage());
        } else if (ui instanceof ContactUiState.WebPage) {
            // Goes through the view cache; before the view exists or after it is destroyed, this
            // yields null.
            WebView webView = (WebView) getCachedView(ViewIds.webView);
            AppUtils.loadHtmlContent(webView, ((ContactUiState.WebPage) ui).getUrl());
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_contact;
    }

    @Override
    public ContactTranslator createTranslator() {
        // Scoped to the activity, so the same translator instance survives fragment view
        // recreation while the activity lives.
        ViewModel viewModel = new ViewModelProvider(requireActivity(), BaseTranslator.FACTORY).get(ContactTranslator.class);
        return (ContactTranslator) viewModel;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Context context = requireContext();
        // requireContext throws IllegalStateException if the fragment is detached; here the view
        // has just been created, so it is attached.
        addAction(new ContactAction.ContextReady(context));
    }

    @Override
    public int getTitleResId() {
        return R.string.menu_label_contact_base;
    }

    @Override
    public boolean requiresLogin() {
        return false;
    }

    @Override
    public boolean isDrawerEnabled() {
        return false;
    }

    /**
     * Maps view id to found view; filled lazily by getCachedView.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    /**
     * A hit returns the stored view. A miss searches the current root and caches only non-null
     * results, so an absent id is searched again on every call.
     */
    public View getCachedView(int viewId) {
        View view = viewCache.get(viewId);
        if (view == null) {
            View parentView = getView();
            if (parentView != null) {
                view = parentView.findViewById(viewId);
                if (view != null) {
                    viewCache.put(viewId, view);
                }
            }
        }
        return view;
    }

    @Override
    public void clearViewCache() {
        viewCache.clear();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after the base teardown so references into the destroyed hierarchy are dropped; the
        // next view refills the cache.
        clearViewCache();
    }

    @Override
    public DrawerItem getDrawerMenu() {
        return DrawerItem.MENU_CONTACT;
    }
}
