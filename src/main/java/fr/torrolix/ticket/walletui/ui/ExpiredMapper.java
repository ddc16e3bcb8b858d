/*
 * Stateless RxJava function that turns a NetworkValidate action into a NetworkValidation UI state
 * for the same network. WalletTranslator applies its shared INSTANCE with map.
 */
package fr.torrolix.ticket.walletui.ui;

import app.tickets.ui.WalletAction;
import wallet.WalletUiState;

import io.reactivex.functions.Function;

public final class ExpiredMapper<T, R> implements Function<WalletAction.NetworkValidate, WalletUiState.NetworkValidation> {
    public static final ExpiredMapper INSTANCE = new ExpiredMapper();

    @Override
    public WalletUiState.NetworkValidation apply(WalletAction.NetworkValidate networkValidate) {
        return new WalletUiState.NetworkValidation(networkValidate.getNetwork());
    }
}
