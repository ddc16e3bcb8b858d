/*
 * Request body for a validation call: the constructor sets every field and Gson writes them under
 * the annotated names, such as "user_id" and "userToken", with coordinates sent as strings.
 */
package fr.torrolix.ticket.service.model;

import com.google.gson.annotations.SerializedName;

public final class ValidationPostBody {

    @SerializedName("lang") private String lang;

    @SerializedName("lat") private String lat;

    @SerializedName("lng") private String lng;

    @SerializedName("qrcode") private String qrCode;

    @SerializedName("ticketId") private String ticketId;

    @SerializedName("user_id") private String userId;

    @SerializedName("userToken") private String torrolixToken;

    /**
     * The parameter order differs from the field order: pass qrCode, ticketId, torrolixToken,
     * userId, then lat, lng, lang.
     */
    public ValidationPostBody(String qrCode, String ticketId, String torrolixToken, String userId, String lat, String lng, String lang) {
        this.qrCode = qrCode;
        this.ticketId = ticketId;
        this.torrolixToken = torrolixToken;
        this.userId = userId;
        this.lat = lat;
        this.lng = lng;
        this.lang = lang;
    }
}
