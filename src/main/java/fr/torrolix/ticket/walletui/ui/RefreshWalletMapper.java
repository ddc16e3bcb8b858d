/*
 * Answers every Idle action with the single shared RefreshWallet state. The state is wrapped in an
 * Observable so that WalletTranslator can apply this function with flatMap.
 */
package fr.torrolix.ticket.walletui.ui;

import io.reactivex.Observable;

import app.tickets.ui.WalletAction;
import wallet.WalletUiState;

import io.reactivex.functions.Function;

public final class RefreshWalletMapper<T, R> implements Function<WalletAction.Idle, Observable<WalletUiState>> {
    public static final RefreshWalletMapper INSTANCE = new RefreshWalletMapper();

    @Override
    public Observable<WalletUiState> apply(WalletAction.Idle idle) {
        return Observable.just(WalletUiState.RefreshWallet.INSTANCE);
    }
}
