package fr.torrolix.ticket.common.model;

import com.google.gson.annotations.SerializedName;

/**
 * A transport network as getNetworks.json lists it ("networks"): its name, its image and its
 * settings. Every field may be null.
 */
public final class NetworkItem {

    /**
     * Gson fills these fields from the JSON keys in SerializedName. Nothing else writes them, so a
     * key the answer leaves out stays null.
     */
    @SerializedName("name")
    private String name;

    @SerializedName("image_url")
    private String imageUrl;

    @SerializedName("configuration")
    private NetworkConfiguration configuration;

    public final String getName() {
        return name;
    }

    public final String getImageUrl() {
        return imageUrl;
    }

    public final NetworkConfiguration getConfiguration() {
        return configuration;
    }

    @Override
    public String toString() {
        return "NetworkItem(name=" + name + ", imageUrl=" + imageUrl + ", configuration=" + configuration + ")";
    }
}
