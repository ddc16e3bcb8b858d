/*
 * Turns one TicketSelection action into two UI states, emitted in order: first InUseTickets from
 * the in-use list, then TicketsState from the to-use list. WalletTranslator applies it through
 * flatMap.
 */
package fr.torrolix.ticket.walletui.ui;

import io.reactivex.Observable;

import app.tickets.ui.WalletAction;
import wallet.WalletUiState;

import io.reactivex.functions.Function;

public final class ValidatedTicketMapper<T, R> implements Function<WalletAction.TicketSelection, Observable<WalletUiState>> {
    public static final ValidatedTicketMapper INSTANCE = new ValidatedTicketMapper();

    @Override
    public Observable<WalletUiState> apply(WalletAction.TicketSelection ticketSelection) {
        return Observable.just(new WalletUiState.InUseTickets(ticketSelection.getInUse()), new WalletUiState.TicketsState(ticketSelection.getToUse()));
    }
}
