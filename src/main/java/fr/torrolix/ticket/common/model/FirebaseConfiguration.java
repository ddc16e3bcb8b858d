/*
 * Immutable set of six Firebase project strings. Each is checked non-null in the constructor, so
 * every getter returns a non-null value.
 */
package fr.torrolix.ticket.common.model;

import kotlin.jvm.internal.Intrinsics;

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
     * Returns the Storage_Bucket field; the getter and the field differ only in name.
     */
    public final String getStorageBucket() {
        return this.Storage_Bucket;
    }

    public final String getUrl() {
        return this.url;
    }

    public FirebaseConfiguration(String appId, String apiKey, String url, String Storage_Bucket, String projectId, String projectNumber) {
        // A null argument throws at its own check before any field is assigned, and the error
        // names that parameter.
        Intrinsics.checkNotNullParameter(appId, "appId");
        Intrinsics.checkNotNullParameter(apiKey, "apiKey");
        Intrinsics.checkNotNullParameter(url, "url");
        Intrinsics.checkNotNullParameter(Storage_Bucket, "Storage_Bucket");
        Intrinsics.checkNotNullParameter(projectId, "projectId");
        Intrinsics.checkNotNullParameter(projectNumber, "projectNumber");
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
