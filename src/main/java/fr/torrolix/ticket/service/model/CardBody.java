/*
 * Gson-mapped response body that extends ErrorBody and adds a list of payment cards, read from the
 * upper-case "CARDS" key.
 */
package fr.torrolix.ticket.service.model;

import com.google.gson.annotations.SerializedName;

import fr.torrolix.ticket.common.http.model.ErrorBody;
import fr.torrolix.ticket.common.model.payment.Card;

import java.util.List;

public final class CardBody extends ErrorBody {

    @SerializedName("CARDS")
    private List<Card> cards;

    public final List<Card> getCards()
    {
        return cards;
    }
}
