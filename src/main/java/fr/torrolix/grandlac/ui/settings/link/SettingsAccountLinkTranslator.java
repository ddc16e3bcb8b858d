/*
 * Turns account-link commands into AuthResult states. Each Credentials command verifies the email
 * and password, stores the email on the current session user, saves that profile, and then reports
 * Idle. Flag(true) and Flag(false) frame each request while it runs. inject fills userRepository
 * through the AppComponent and must run before translate is used.
 */
package fr.torrolix.grandlac.ui.settings.link;

import settings.accountlink.AuthCommand;
import settings.accountlink.AuthResult;

import auth.UserSession;

import account.Session;

import app.di.AppComponent;

import fr.torrolix.grandlac.ui.base.BaseTranslator;
import fr.torrolix.ticket.common.model.User;

import io.reactivex.Observable;

import javax.inject.Inject;

import logging.Logger;

public final class SettingsAccountLinkTranslator extends BaseTranslator<AuthCommand, AuthResult> {

    @Inject
    public Session userRepository;


    @Override
    public Observable<AuthResult> translate(Observable<AuthCommand> actions) {
        // Each link request maps its own failure to a Failed state, so later attempts still get a
        // reply; the mapper on the merged stream covers any other failure.
        return actions.mergeArray(
                actions.ofType(AuthCommand.Credentials.class).compose(this::link)
        ).onErrorReturn(new LinkAccountErrorMapper<>());
    }

    public final Observable<AuthResult> link(Observable<AuthCommand.Credentials> actions) {
        return actions.flatMap(action ->
                        getUserRepository().verifyCredentials(action.getEmail(), action.getPassword())
                                                .flatMap(linked -> {
                                                    // The session user is read when verification emits,
                                                    // not when the command arrives, so the saved profile
                                                    // is whichever user is current at that moment.
                                                    User user = UserSession.INSTANCE.getCurrentUser();
                                                    if (user != null) {
                                                        user.setUserMail(action.getEmail());
                                                        return getUserRepository().saveProfile(user);
                                                    }
                                                    return null;
                                                })
                                                .flatMap(user -> linkSuccess())
                                                .compose(this::addLoading)
                                                .onErrorReturn(new LinkAccountErrorMapper<>())
        );
    }

    public final Observable<AuthResult> addLoading(Observable<AuthResult> observable) {
        return observable.startWith(new AuthResult.Flag(true))
                .concatWith(Observable.just(new AuthResult.Flag(false)));
    }

    private Observable<AuthResult> linkSuccess() {
        Logger.log("linkWithCredential:success");
        return Observable.just(new AuthResult.Idle());
    }

    @Override
    public void inject(AppComponent appComponent) {
        appComponent.injectSettingsAccountLink(this);
    }

    public final Session getUserRepository() {
        return this.userRepository;
    }
}
