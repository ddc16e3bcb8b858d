/*
 * Turns one NetworkSelection action into two UI states, emitted in order: first
 * NetworkInUseTickets with the in-use network tickets, then NetworksState with the to-use ones.
 * WalletTranslator applies it with flatMap.
 */
package fr.torrolix.ticket.walletui.ui;

import io.reactivex.Observable;

import app.tickets.ui.WalletAction;
import wallet.WalletUiState;

import io.reactivex.functions.Function;

public final class NewTicketMapper<T, R> implements Function<WalletAction.NetworkSelection, Observable<WalletUiState>> {
    public static final NewTicketMapper INSTANCE = new NewTicketMapper();

    @Override
    public Observable<WalletUiState> apply(WalletAction.NetworkSelection networkSelection) {
        return Observable.just(new WalletUiState.NetworkInUseTickets(networkSelection.getNetworkTicketsInUse()), new WalletUiState.NetworksState(networkSelection.getNetworkTicketsToUse()));
    }
}
