/*
 * Stateless RxJava function that turns a TicketDetail action into a TicketDetails UI state with
 * the same ticket. WalletTranslator uses the shared INSTANCE in a map step.
 */
package fr.torrolix.ticket.walletui.ui;

import app.tickets.ui.WalletAction;
import wallet.WalletUiState;

import io.reactivex.functions.Function;

public final class InUseMapper<T, R> implements Function<WalletAction.TicketDetail, WalletUiState.TicketDetails> {
    public static final InUseMapper INSTANCE = new InUseMapper();

    @Override
    public WalletUiState.TicketDetails apply(WalletAction.TicketDetail ticketDetail) {
        return new WalletUiState.TicketDetails(ticketDetail.getTicket());
    }
}
