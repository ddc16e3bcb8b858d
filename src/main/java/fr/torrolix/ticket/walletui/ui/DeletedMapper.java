/*
 * Stateless RxJava function that turns a NetworkDetail action into a NetworkDetails UI state for
 * the same network. WalletTranslator uses the shared INSTANCE in one of its map branches.
 */
package fr.torrolix.ticket.walletui.ui;

import app.tickets.ui.WalletAction;
import wallet.WalletUiState;

import io.reactivex.functions.Function;

public final class DeletedMapper<T, R> implements Function<WalletAction.NetworkDetail, WalletUiState.NetworkDetails> {
    public static final DeletedMapper INSTANCE = new DeletedMapper();

    @Override
    public WalletUiState.NetworkDetails apply(WalletAction.NetworkDetail networkDetail) {
        return new WalletUiState.NetworkDetails(networkDetail.getNetwork());
    }
}
