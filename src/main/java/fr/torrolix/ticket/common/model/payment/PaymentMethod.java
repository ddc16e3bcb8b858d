/*
 * Lists the two payment methods, each with the string value that Order stores as its
 * paymentMethod.
 */
package fr.torrolix.ticket.common.model.payment;

public enum PaymentMethod {
    CARD("CARD"),
    TRANSFER("TRANSFER");

    // Constructor
    PaymentMethod(String value) {
        this.value = value;
    }

    // Getter method
    public final String getValue() {
        return value;
    }

    private final String value;

}
