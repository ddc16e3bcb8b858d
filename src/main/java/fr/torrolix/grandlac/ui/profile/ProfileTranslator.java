/*
 * Translates profile actions into profile states. SelectProfile actions select a profile through
 * the session on an io thread and yield UserLoaded on the main thread, subscribing to push first
 * when it is enabled. LoginWithUser actions query the config's availability and yield
 * ProfileTapped for the action's user, or Retry if that query fails. Both streams are merged, and
 * an error that escapes them ends the stream with one ShowError state.
 */
package fr.torrolix.grandlac.ui.profile;

import app.di.AppComponent;

import fr.torrolix.grandlac.ui.base.BaseTranslator;

import app.session.AppConfig;
import app.session.AppState;
import app.session.PushHelper;

import javax.inject.Inject;

import logging.Logger;

import app.profile.ProfileAction;
import app.profile.ProfileState;

import io.reactivex.Observable;

import account.Config;
import account.Session;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.schedulers.Schedulers;

public final class ProfileTranslator extends BaseTranslator<ProfileAction, ProfileState> {

    // fields
    @Inject
    public Session userRepository;
    @Inject
    public Config ticketRepository;

    // methods
    @Override
    public void inject(AppComponent component) {
        component.injectProfile(this);
    }

    @Override
    public Observable<ProfileState> translate(Observable<ProfileAction> actions) {
        return Observable.mergeArray(
                selectProfileActions(actions.ofType(ProfileAction.SelectProfile.class)),
                checkWalletActions(actions.ofType(ProfileAction.LoginWithUser.class))
        )
        .onErrorReturn(new ProfileErrorMapper<>());
    }

    /**
     * Errors are turned into Retry inside each action's stream, so a failed check does not end the
     * merged stream and later logins still get a reply.
     */
    public final Observable<ProfileState> checkWalletActions(Observable<ProfileAction.LoginWithUser> actions) {
        return actions.flatMap(checkWalletAction -> getTicketRepository()
                .isAvailable()
                .flatMapObservable(isWalletEmpty -> {
                    // A true result sets the shared dialog flag in AppState before ProfileTapped
                    // is emitted; a false result leaves the flag as it was.
                    if (isWalletEmpty) {
                        AppState.INSTANCE.setShowingDialogC(true);
                    }

                    return Observable.<ProfileState>just(new ProfileState.ProfileTapped(checkWalletAction.getUser()));
                })
                .onErrorReturn(error -> {
                    Logger.log(error);
                    return ProfileState.Retry.INSTANCE;
                }));
    }

    public final Observable<ProfileState> selectProfileActions(Observable<ProfileAction.SelectProfile> actions) {
        return actions.flatMap(selectProfileAction -> getUserRepository()
                .selectProfile(selectProfileAction.getToken(), selectProfileAction.getProfileId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(user -> {
                    // The push subscription runs on the main thread, after the profile is selected
                    // and before UserLoaded is emitted.
                    if (AppConfig.isPushEnabled()) {
                        PushHelper.INSTANCE.subscribe();
                    }

                    return Observable.<ProfileState>just(new ProfileState.UserLoaded(user));
                }));
    }

    public final Config getTicketRepository() {
        return ticketRepository;
    }

    public final Session getUserRepository() {
        return userRepository;
    }
}
