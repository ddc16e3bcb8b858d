package fr.torrolix.ticket.common.model;

/**
 * Only the short TorrolixNetworkConfiguration constructor picks a value, and it picks TICKET.
 */
public enum AppType {
    UNIVERSAL,
    TICKET;
}
