package fr.torrolix.grandlac.ui.splash;

import app.di.AppComponent;

import fr.torrolix.grandlac.ui.base.BaseTranslator;

import data.Config;

import javax.inject.Inject;

import td.e_2;

import splash.SplashAction;
import splash.SplashState;

import logging.Logger;

/**
 * ViewModel which checks the ticket wallet while the splash screen is shown
 */
public final class SplashTranslator extends BaseTranslator<SplashAction, SplashState> {

    @Inject
    public Config ticketRepository;

    @Override
    public void inject(AppComponent appComponent) {
        appComponent.injectSplash(this);
    }

    @Override
    public e_2<SplashState> translate(e_2<SplashAction> actions) {
        return e_2.P(
                checkWallets(actions.T(SplashAction.CheckWallet.class))
        );
    }

    /**
     * A failed wallet lookup is logged and mapped to Proceed, so startup never stops on this
     * error.
     */
    public final e_2<SplashState> checkWallets(e_2<SplashAction.CheckWallet> checkWallets) {
        return checkWallets.A(it ->
                getTicketRepository().observeEmptyWallet()
                        .e(isEmptyWallet -> e_2.L(new SplashState.Wallet(isEmptyWallet)))
                        .V(it2 -> {
                            Logger.log(it2);
                            return SplashState.Proceed.INSTANCE;
                        })
        );
    }

    public final Config getTicketRepository() {
        return ticketRepository;
    }
}
