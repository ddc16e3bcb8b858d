/*
 * Gson model of a placed order's payment details: a payment URL, a paid value held as a nullable
 * Integer, a payment token and an access token. Only the paid value and the payment URL have
 * getters.
 */
package fr.torrolix.ticket.service.model;

import com.google.gson.annotations.SerializedName;

public final class UserPlaceOrder {

    @SerializedName("payment_url")
    private String urlPayment;
    @SerializedName("paid")
    private Integer paid;
    @SerializedName("payment_token")
    private String tokenPayment;
    @SerializedName("access_token")
    private String accessToken;

    public final Integer getPaid() {
        return paid;
    }

    public final String getUrlPayment() {
        return urlPayment;
    }
}
