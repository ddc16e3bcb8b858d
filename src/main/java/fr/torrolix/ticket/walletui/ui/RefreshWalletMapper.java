package fr.torrolix.ticket.walletui.ui;

import td.e_2;

import app.tickets.ui.WalletAction;
import wallet.WalletUiState;

import yd.awh_2;

/**
 * Every idle action becomes one refresh request, whatever the action holds.
 */
public final class RefreshWalletMapper<T, R> implements awh_2<WalletAction.Idle, e_2<WalletUiState>> {
    public static final RefreshWalletMapper INSTANCE = new RefreshWalletMapper();

    @Override
    public e_2<WalletUiState> apply(WalletAction.Idle idle) {
        // The shared singleton state is emitted, so each refresh carries no data.
        return e_2.L(WalletUiState.RefreshWallet.INSTANCE);
    }
}
