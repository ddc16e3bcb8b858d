package fr.torrolix.ticket.common.model.payment;

import com.google.gson.annotations.SerializedName;

/**
 * Details of a saved payment means: its type ("SDD" for a SEPA direct debit, otherwise a card),
 * the masked number (card number or IBAN) and the expiry date as "MM/yyyy". Every field may be
 * null. getCardNumber and getExpiryDate are the number and the date under the checkout's names.
 */
public final class Extra {

    @SerializedName("type")
    private String type;

    @SerializedName("number")
    private String number;

    @SerializedName("date")
    private String date;

    public final String getType() {
        return type;
    }

    public final String getNumber() {
        return number;
    }

    /**
     * Returns the number whatever the type, so for an "SDD" means it is the masked IBAN, not a
     * card number.
     */
    public final String getCardNumber() {
        return number;
    }

    public final String getDate() {
        return date;
    }

    /**
     * Kept as the text the backend sends; nothing here parses it.
     */
    public final String getExpiryDate() {
        return date;
    }
}
