/*
 * Declares callbacks that each take a Ticket, plus a no-argument refresh request.
 */
package app.wallet;

import fr.torrolix.ticket.common.model.Ticket;

public interface WalletListener {
    void onTicketSelected(Ticket ticket);

    void onTicketValidated(Ticket ticket);

    void refreshWallet();
}
