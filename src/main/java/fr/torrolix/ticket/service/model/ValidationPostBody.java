package fr.torrolix.ticket.service.model;

import f8.awd_2;

/**
 * Request body for posting a ticket validation; every field is sent as a string, including
 * coordinates.
 */
public final class ValidationPostBody {

    @awd_2("lang") private String lang;

    @awd_2("lat") private String lat;

    @awd_2("lng") private String lng;

    @awd_2("qrcode") private String qrCode;

    @awd_2("ticketId") private String ticketId;

    @awd_2("user_id") private String userId;

    @awd_2("userToken") private String torrolixToken;

    /**
     * Argument order differs from field order, so callers must pass the token third and the user
     * id fourth.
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
