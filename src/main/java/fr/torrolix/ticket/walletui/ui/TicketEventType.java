/*
 * Two kinds of ticket event: a validated ticket or a new ticket.
 */
package fr.torrolix.ticket.walletui.ui;

public enum TicketEventType {
    VALIDATED_TICKET,
    NEW_TICKET
}
