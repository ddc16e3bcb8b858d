package fr.torrolix.ticket.walletui.ui;

import td.e_2;

import app.tickets.ui.WalletAction;
import wallet.WalletUiState;

import yd.awh_2;

/**
 * Ticket selection emits the in-use state first, then the to-use state, in that order.
 */
public final class ValidatedTicketMapper<T, R> implements awh_2<WalletAction.TicketSelection, e_2<WalletUiState>> {
    public static final ValidatedTicketMapper INSTANCE = new ValidatedTicketMapper();

    @Override
    public e_2<WalletUiState> apply(WalletAction.TicketSelection ticketSelection) {
        // Both states come from the same action, so the two lists always reflect one selection.
        return e_2.M(new WalletUiState.InUseTickets(ticketSelection.getInUse()), new WalletUiState.TicketsState(ticketSelection.getToUse()));
    }
}
