/*
 * Turns "context ready" actions into contact screen states. When a network is available, it
 * fetches the contact text for the configured network id, stores it in preferences and then reads
 * it back to show as a web page. When offline, it shows whatever text was stored earlier. Each
 * request is wrapped in loading-on and loading-off states. inject must run before translate so
 * that textRepository is set.
 */
package fr.torrolix.grandlac.ui.contact;

import android.content.Context;

import app.di.AppComponent;

import app.session.AppConfig;
import app.session.AppUtils;
import app.session.PreferenceStore;

import contact.ui.ContactAction;
import contact.ui.ContactUiState;

import fr.torrolix.grandlac.ui.base.BaseTranslator;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;

import javax.inject.Inject;

import account.Client;

public final class ContactTranslator extends BaseTranslator<ContactAction, ContactUiState> {

    @Inject
    public Client textRepository;

    public final Client getTextRepository() {
        return textRepository;
    }

    @Override
    public void inject(AppComponent component) {
        component.injectContact(this);
    }

    @Override
    public Observable<ContactUiState> translate(Observable<ContactAction> upstreams) {
        // Only ContextReady actions are handled. onErrorReturn swaps an error for one Message
        // state and then completes, so no later action is processed after a failure.
        return Observable.mergeArray(loadContact(upstreams.ofType(ContactAction.ContextReady.class))).onErrorReturn(new ErrorMapper<>());
    }

    public final Observable<ContactUiState> addLoading(Observable<ContactUiState> observable) {
        // Loading true comes before the first item, and loading false comes only after the source
        // completes normally. If the source errors, the false state is never emitted.
        return observable.startWith(new ContactUiState.LoadingState(true))
                .concatWith(Observable.just(new ContactUiState.LoadingState(false)));
    }

    public final Observable<ContactUiState> loadContact(Observable<ContactAction.ContextReady> upstream) {
        return upstream.flatMap(this::onContactRequested);
    }


    public final Observable<ContactUiState> showCachedContact(Context context) {
        // This is the offline path, and it also serves as the final read on the online path, so
        // both paths show the text stored under the same key.
        String contactContent = PreferenceStore.getInstance(context).getString("PREF_CONTACT_CONTENT");
        return Observable.just(new ContactUiState.WebPage(contactContent));
    }

    private ObservableSource<ContactUiState> onContactRequested(ContactAction.ContextReady it) {
        final Context context = it.getContext();
        Observable<ContactUiState> observable;
        if (AppUtils.isNetworkAvailable(context)) {//try to read content from web server
            // observeOn comes before the caching step, so the preference write and the state
            // emission both run on the Android main thread.
            observable = textRepository.getContact(AppConfig.getNetworkIdString())
                    .observeOn(AndroidSchedulers.mainThread())
                    .flatMap(s -> cacheContactAndShow(context, this, s));
        } else {
            observable = showCachedContact(context);
        }
        return addLoading(observable);
    }

    private static ObservableSource<ContactUiState> cacheContactAndShow(Context context,
                                                                      ContactTranslator translator,
                                                                      String contactResponse) {
        // The text is written before it is read back, so the screen shows exactly what later
        // offline requests will show.
        PreferenceStore.getInstance(context).putString("PREF_CONTACT_CONTENT", contactResponse);
        return translator.showCachedContact(context);
    }
}
