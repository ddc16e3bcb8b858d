package fr.torrolix.grandlac.ui.settings.link;

import accountlink.SettingsAccountLinkAction;
import accountlink.SettingsAccountLinkState;

import auth.UserSession;

import account.Session;

import app.di.AppComponent;

import fr.torrolix.grandlac.ui.base.BaseTranslator;
import fr.torrolix.ticket.common.model.User;

import io.reactivex.Observable;

import javax.inject.Inject;

import logging.Logger;

public final class SettingsAccountLinkTranslator extends BaseTranslator<SettingsAccountLinkAction, SettingsAccountLinkState> {

    @Inject
    public Session userRepository;


    @Override
    public Observable<SettingsAccountLinkState> translate(Observable<SettingsAccountLinkAction> actions) {
        // The error mapper sits on the merged stream, so one failure emits a Failed state and ends
        // the stream.
        return actions.mergeArray(
                actions.ofType(SettingsAccountLinkAction.LinkAccount.class).compose(this::link)
        ).onErrorReturn(new LinkAccountErrorMapper<>());
    }

    public final Observable<SettingsAccountLinkState> link(Observable<SettingsAccountLinkAction.LinkAccount> actions) {
        // On success the locally cached current user gets the new email before updateUser is
        // called.
        return actions.flatMap(action ->
                        getUserRepository().verifyCredentials(action.getEmail(), action.getPassword())
                                                .flatMap(linked -> {
                                                    User user = UserSession.Companion.getCurrentUser();
                                                    if (user != null) {
                                                        user.setEmail(action.getEmail());
                                                        return getUserRepository().saveProfile(user);
                                                    }
                                                    // Returning null from a flatMap mapper makes RxJava
                                                    // signal a NullPointerException, so an absent
                                                    // current user ends as Failed instead of Linked.
                                                    return null;
                                                })
                                                .flatMap(user -> linkSuccess())
                                                .compose(this::addLoading)
        );
    }

    /**
     * OnLoading(false) follows only normal completion; an error skips it.
     */
    public final Observable<SettingsAccountLinkState> addLoading(Observable<SettingsAccountLinkState> observable) {
        return observable.startWith(new SettingsAccountLinkState.OnLoading(true))
                .concatWith(Observable.just(new SettingsAccountLinkState.OnLoading(false)));
    }

    private Observable<SettingsAccountLinkState> linkSuccess() {
        Logger.log("linkWithCredential:success");
        return Observable.just(new SettingsAccountLinkState.Linked());
    }

    @Override
    public void inject(AppComponent appComponent) {
        appComponent.injectSettingsAccountLink(this);
    }

    public final Session getUserRepository() {
        return this.userRepository;
    }
}
