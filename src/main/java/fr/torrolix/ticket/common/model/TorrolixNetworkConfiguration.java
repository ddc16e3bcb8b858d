/*
 * Holds the backend connection settings: a required base url plus an optional network id, app
 * type, client and client url. The three-argument constructor fixes appType to TICKET and client
 * to null. The five-argument constructor takes every value as given and checks only url for null.
 */
package fr.torrolix.ticket.common.model;

import kotlin.jvm.internal.Intrinsics;

public final class TorrolixNetworkConfiguration {
    private final String url;
    private final String networkId;

    private final AppType appType;
    private final String client;

    private final String urlClient;

    public TorrolixNetworkConfiguration(String url, String networkId, String urlClient) {
        this(url, networkId, AppType.TICKET, null, urlClient);
    }

    public TorrolixNetworkConfiguration(String url, String networkId, AppType appType, String client, String urlClient) {
        // A null url throws here; the other four parameters may be null, including appType.
        Intrinsics.checkNotNullParameter(url, "url");
        this.url = url;
        this.networkId = networkId;
        this.appType = appType;
        this.client = client;
        this.urlClient = urlClient;
    }

    public final String getClient() {
        return this.client;
    }
    public final String getNetworkId() {
        return this.networkId;
    }


    public final String getUrl() {
        return this.url;
    }
    public final String getUrlClient() {
        return this.urlClient;
    }

    /**
     * The backend base URL that the HTTP service is built on (the url given here).
     */
    public final String getApiSettings() {
        return this.url;
    }

    public final AppType getAppType() {
        return this.appType;
    }
}
