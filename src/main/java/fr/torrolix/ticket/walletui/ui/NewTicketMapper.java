package fr.torrolix.ticket.walletui.ui;

import td.e_2;

import app.tickets.ui.WalletAction;
import wallet.WalletUiState;

import yd.awh_2;

/**
 * Network selection emits the in-use network state before the to-use network state.
 */
public final class NewTicketMapper<T, R> implements awh_2<WalletAction.NetworkSelection, e_2<WalletUiState>> {
    public static final NewTicketMapper INSTANCE = new NewTicketMapper();

    @Override
    public e_2<WalletUiState> apply(WalletAction.NetworkSelection networkSelection) {
        // Both states are built from the one action, so they always describe the same selection.
        return e_2.M(new WalletUiState.NetworkInUseTickets(networkSelection.getNetworkTicketsInUse()), new WalletUiState.NetworksState(networkSelection.getNetworkTicketsToUse()));
    }
}
