/*
 * Stateless RxJava function that turns a TicketValidate action into a TicketValidation UI state
 * with the same ticket. WalletTranslator applies the shared INSTANCE through map.
 */
package fr.torrolix.ticket.walletui.ui;

import app.tickets.ui.WalletAction;
import wallet.WalletUiState;

import io.reactivex.functions.Function;

public final class ToUseMapper<T, R> implements Function<WalletAction.TicketValidate, WalletUiState.TicketValidation> {
    public static final ToUseMapper INSTANCE = new ToUseMapper();

    @Override
    public WalletUiState.TicketValidation apply(WalletAction.TicketValidate ticketValidate) {
        return new WalletUiState.TicketValidation(ticketValidate.getTicket());
    }
}
