/*
 * Translates privacy actions into privacy states for the screen. Each GetPrivacy action asks the
 * injected client for the policy of the action's type on an io thread, and the reply is delivered
 * on the main thread as OnPrivacy, framed by loading states. The client is read through
 * getTextRepository each time an action arrives, and an error that escapes the request stream
 * becomes a single Error state.
 */
package fr.torrolix.grandlac.ui.privacy;

import app.di.AppComponent;

import fr.torrolix.grandlac.ui.base.BaseTranslator;

import javax.inject.Inject;

import privacymodel.PrivacyAction;
import privacymodel.PrivacyState;

import io.reactivex.Observable;

import account.Client;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.schedulers.Schedulers;

public final class PrivacyTranslator extends BaseTranslator<PrivacyAction, PrivacyState> {

    // fields
    @Inject
    public Client textRepository;

    // methods
    @Override
    public void inject(AppComponent component) {
        component.injectPrivacy(this);
    }

    @Override
    public Observable<PrivacyState> translate(Observable<PrivacyAction> actions) {
        // onErrorReturn emits one Error state in place of the error, and then the whole translated
        // stream completes, so later actions get no reply.
        return Observable.mergeArray(
                getPrivacyActions(actions.ofType(PrivacyAction.GetPrivacy.class))
        )
        .onErrorReturn(new PrivacyErrorMapper<>());
    }

    /**
     * For a successful request the order is OnLoading(true), the content states, then
     * OnLoading(false), because concatWith appends only after the wrapped stream completes.
     */
    public final Observable<PrivacyState> addLoading(Observable<PrivacyState> observable) {
        return observable
                .startWith(new PrivacyState.OnLoading(true))
                .concatWith(Observable.<PrivacyState>just(new PrivacyState.OnLoading(false)));
    }

    public final Client getTextRepository() {
        return textRepository;
    }

    public final Observable<PrivacyState> getPrivacyActions(Observable<PrivacyAction.GetPrivacy> actions) {
        // flatMap subscribes to each request as its action arrives, so replies to several actions
        // may interleave.
        return actions.flatMap(getPrivacyAction -> addLoading(
                getTextRepository()
                        .getPrivacyPolicy(getPrivacyAction.getPolicyType())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .flatMap(response ->
                                Observable.<PrivacyState>just(new PrivacyState.OnPrivacy(response))
                        )
        ));
    }
}
