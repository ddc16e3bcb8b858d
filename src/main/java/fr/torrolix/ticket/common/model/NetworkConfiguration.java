package fr.torrolix.ticket.common.model;

import com.google.gson.annotations.SerializedName;

/**
 * Settings of one network in the networks list: whether its tickets are shown as a QR code. The
 * wallet expects the flag on every network that has tickets.
 */
public final class NetworkConfiguration {

    @SerializedName("qrcode_enabled")
    private Boolean qrCodeEnabled;

    public final Boolean getQrCodeEnabled() {
        return qrCodeEnabled;
    }

    @Override
    public String toString() {
        return "NetworkConfiguration(qrCodeEnabled=" + qrCodeEnabled + ")";
    }
}
