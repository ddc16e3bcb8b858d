package fr.torrolix.ticket.common.model;

import gf.d_2;

/**
 * All six values are required. Each one is checked before it is stored.
 */
public final class FirebaseConfiguration {

    public final String getApiKey() {
        return this.apiKey;
    }

    public final String getAppId() {
        return this.appId;
    }

    public final String getProjectId() {
        return this.projectId;
    }

    public final String getProjectNumber() {
        return this.projectNumber;
    }

    /**
     * This returns the Storage_Bucket field.
     */
    public final String getStorageBucket() {
        return this.Storage_Bucket;
    }

    public final String getUrl() {
        return this.url;
    }

    public FirebaseConfiguration(String appId, String apiKey, String url, String Storage_Bucket, String projectId, String projectNumber) {
        d_2.awg(appId, "appId");
        d_2.awg(apiKey, "apiKey");
        d_2.awg(url, "url");
        d_2.awg(Storage_Bucket, "Storage_Bucket");
        d_2.awg(projectId, "projectId");
        d_2.awg(projectNumber, "projectNumber");
        this.appId = appId;
        this.apiKey = apiKey;
        this.url = url;
        this.Storage_Bucket = Storage_Bucket;
        this.projectId = projectId;
        this.projectNumber = projectNumber;
    }


    private final String apiKey;
    private final String appId;
    private final String projectId;
    private final String projectNumber;
    private final String Storage_Bucket;
    private final String url;
}
