/*
 * Answers each CheckWallet action by asking the injected Config's isAvailable. The boolean is
 * passed unchanged into FlagState, and if the call fails the answer is IdleState.
 */
package fr.torrolix.grandlac.ui.splash;

import app.di.AppComponent;

import fr.torrolix.grandlac.ui.base.BaseTranslator;

import account.Config;

import javax.inject.Inject;

import io.reactivex.Observable;

import splash.SplashAction;
import app.splash.SplashState;

import logging.Logger;

/**
 * ViewModel which checks the ticket wallet while the splash screen is shown
 */
public final class SplashTranslator extends BaseTranslator<SplashAction, SplashState> {

    @Inject
    public Config ticketRepository;

    @Override
    public void inject(AppComponent appComponent) {
        // Sets ticketRepository, which checkWallets reads through getTicketRepository.
        appComponent.injectSplash(this);
    }

    @Override
    public Observable<SplashState> translate(Observable<SplashAction> actions) {
        return Observable.mergeArray(
                checkWallets(actions.ofType(SplashAction.CheckWallet.class))
        );
    }

    public final Observable<SplashState> checkWallets(Observable<SplashAction.CheckWallet> checkWallets) {
        // Errors are caught per request inside flatMap, so a failed check emits IdleState without
        // ending the outer stream, and later CheckWallet actions are still served.
        return checkWallets.flatMap(it ->
                getTicketRepository().isAvailable()
                        .flatMapObservable(isEmptyWallet -> Observable.<SplashState>just(new SplashState.FlagState(isEmptyWallet)))
                        .onErrorReturn(it2 -> {
                            Logger.log(it2);
                            return SplashState.IdleState.INSTANCE;
                        })
        );
    }

    public final Config getTicketRepository() {
        return ticketRepository;
    }
}
