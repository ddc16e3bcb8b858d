package fr.torrolix.ticket.common.model.payment;

/**
 * Bank details of an order paid in several installments (Order.installmentBankInfo, which must
 * stay null for a one-time payment). No code in the tree builds one or reads its fields yet.
 */
public final class BankInfo {
}
