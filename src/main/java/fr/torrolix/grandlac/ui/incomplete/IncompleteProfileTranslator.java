/*
 * Turns profile-update actions into profile states. Each update saves or deletes the user through
 * the injected session repository, wrapped in loading states, and errors are mapped to a
 * ProfileError. Results are delivered on the Android main thread.
 */
package fr.torrolix.grandlac.ui.incomplete;

import app.profile.incomplete.IncompleteProfileAction;
import app.profile.incomplete.IncompleteProfileState;

import app.di.AppComponent;

import fr.torrolix.grandlac.ui.base.BaseTranslator;
import fr.torrolix.ticket.common.model.User;

import app.session.TicketPreferences;

import account.Session;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import io.reactivex.android.schedulers.AndroidSchedulers;

import javax.inject.Inject;

public final class IncompleteProfileTranslator extends BaseTranslator<IncompleteProfileAction, IncompleteProfileState> {

    /**
     * Filled by inject via injectIncompleteProfile; null before that call.
     */
    @Inject
    public Session userRepository;

    @Override
    public Observable<IncompleteProfileState> translate(Observable<IncompleteProfileAction> observable) {

        // Only UpdateProfileAction is handled; ofType drops every other action type.
        return Observable.mergeArray(
                handleUpdateAction(observable.ofType(IncompleteProfileAction.UpdateProfileAction.class)));

    }

    /**
     * A successful save yields ProfileLoading(true), ProfileUpdated, ProfileLoading(false).
     */
    public Observable<IncompleteProfileState> withLoading(Observable<IncompleteProfileState> o) {
        Observable<IncompleteProfileState> observable = o.startWith(new IncompleteProfileState.ProfileLoading(true));
        return observable.concatWith(Observable.just(new IncompleteProfileState.ProfileLoading(false)));
    }

    @Override
    public void inject(AppComponent component) {
        component.injectIncompleteProfile(this);
    }

    public Session getUserRepository() {
        return userRepository;
    }

    public Observable<IncompleteProfileState> handleUpdateAction(Observable<IncompleteProfileAction.UpdateProfileAction> actions) {
        return actions.flatMap(action -> updateProfile(this, action));
    }

    // The e-mail is only sent along for social logins that have one
    private static ObservableSource<? extends IncompleteProfileState> updateProfile(IncompleteProfileTranslator translator, IncompleteProfileAction.UpdateProfileAction action) {
        Observable<IncompleteProfileState> observable;
        // A null or empty mail, or a non-social login, goes through saveProfile. Only a non-empty
        // mail with a social login calls deleteProfile, and only that branch moves subscription
        // onto the io scheduler.
        if (action.getUser().getUserMail() == null || action.getUser().getUserMail().length() == 0) {
            observable = translator.getUserRepository().saveProfile(action.getUser())
                    .observeOn(AndroidSchedulers.mainThread())
                    .flatMap(IncompleteProfileTranslator::onProfileUpdated);
        } else if (!TicketPreferences.instance.isSocialLogin())
            observable = translator.getUserRepository().saveProfile(action.getUser())
                    .observeOn(AndroidSchedulers.mainThread())
                    .flatMap(IncompleteProfileTranslator::onProfileUpdated);
        else
            observable = translator.getUserRepository().deleteProfile(action.getUser())
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .flatMap(IncompleteProfileTranslator::onEmailUpdated);

        // onErrorReturn is applied per request, so a failure ends only this update: ProfileError
        // replaces the closing ProfileLoading(false), and later actions still run.
        return translator.withLoading(observable).onErrorReturn(new IncompleteProfileErrorMapper<>());
    }

    /**
     * The returned user is ignored; both handlers emit the same shared ProfileUpdated instance.
     */
    private static ObservableSource<IncompleteProfileState.ProfileUpdated> onEmailUpdated(User user) {
        return Observable.just(IncompleteProfileState.ProfileUpdated.instance);
    }

    private static ObservableSource<IncompleteProfileState.ProfileUpdated> onProfileUpdated(User user) {
        return Observable.just(IncompleteProfileState.ProfileUpdated.instance);
    }
}
