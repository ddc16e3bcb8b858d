package fr.torrolix.ticket.common.model.payment;

import com.google.gson.annotations.SerializedName;

/**
 * A saved payment means of the user (getCards.json, "CARDS"). Its id is what unregisterCard and
 * an order's cardId send; getCardId is the same id. tacitExpired is true when the card tied to a
 * tacit subscription has to be renewed.
 */
public final class Card {

    @SerializedName("id")
    private String id;

    @SerializedName("tacit_expired")
    private Boolean tacitExpired;

    @SerializedName("extra")
    private Extra extra;

    public final String getId() {
        return id;
    }

    public final String getCardId() {
        return id;
    }

    /**
     * A Boolean, so a missing tacit_expired reads as null rather than false, and callers test it
     * with that in mind.
     */
    public final Boolean getTacitExpired() {
        return tacitExpired;
    }

    public final Extra getExtra() {
        return extra;
    }

    @Override
    public String toString() {
        // Leaves out extra, so printing a card does not show its masked number or expiry.
        return "Card(id=" + id + ", tacitExpired=" + tacitExpired + ")";
    }
}
