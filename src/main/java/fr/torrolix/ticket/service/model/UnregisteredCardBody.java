/*
 * Response body extending ErrorBody with one Card read from the upper-case "CARD" key.
 */
package fr.torrolix.ticket.service.model;

import com.google.gson.annotations.SerializedName;

import fr.torrolix.ticket.common.http.model.ErrorBody;
import fr.torrolix.ticket.common.model.payment.Card;

public final class UnregisteredCardBody extends ErrorBody {

    @SerializedName("CARD")
    private Card card;
}
