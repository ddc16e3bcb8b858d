/*
 * Response body extending ErrorBody that reads its "user" key as a UserPlaceOrder and exposes it
 * through getOrder.
 */
package fr.torrolix.ticket.service.model;

import com.google.gson.annotations.SerializedName;

import fr.torrolix.ticket.common.http.model.ErrorBody;

public final class PlaceOrderBody extends ErrorBody {

    @SerializedName("user")
    private UserPlaceOrder order;

    public final UserPlaceOrder getOrder() {
        return order;
    }

}
