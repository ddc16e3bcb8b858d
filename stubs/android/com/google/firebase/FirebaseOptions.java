// Stand-in for com.google.firebase.FirebaseOptions (Firebase common): the settings of a FirebaseApp.
package com.google.firebase;

/**
 * Has no equals or hashCode, so two option sets compare by identity, unlike the real class.
 */
public final class FirebaseOptions {
    private final String applicationId;
    private final String apiKey;
    private final String databaseUrl;
    private final String storageBucket;
    private final String projectId;
    private final String gcmSenderId;

    private FirebaseOptions(Builder b) {
        applicationId = b.applicationId;
        apiKey = b.apiKey;
        databaseUrl = b.databaseUrl;
        storageBucket = b.storageBucket;
        projectId = b.projectId;
        gcmSenderId = b.gcmSenderId;
    }

    public String getApplicationId() {
        return applicationId;
    }

    public String getApiKey() {
        return apiKey;
    }

    public String getDatabaseUrl() {
        return databaseUrl;
    }

    public String getStorageBucket() {
        return storageBucket;
    }

    public String getProjectId() {
        return projectId;
    }

    public String getGcmSenderId() {
        return gcmSenderId;
    }

    public static final class Builder {
        private String applicationId;
        private String apiKey;
        private String databaseUrl;
        private String storageBucket;
        private String projectId;
        private String gcmSenderId;

        public Builder() {
        }

        public Builder setApplicationId(String applicationId) {
            if (applicationId == null || applicationId.isEmpty()) {
                throw new IllegalArgumentException("ApplicationId must be set.");
            }
            this.applicationId = applicationId;
            return this;
        }

        public Builder setApiKey(String apiKey) {
            if (apiKey == null || apiKey.isEmpty()) {
                throw new IllegalArgumentException("ApiKey must be set.");
            }
            this.apiKey = apiKey;
            return this;
        }

        public Builder setDatabaseUrl(String databaseUrl) {
            this.databaseUrl = databaseUrl;
            return this;
        }

        public Builder setStorageBucket(String storageBucket) {
            this.storageBucket = storageBucket;
            return this;
        }

        public Builder setProjectId(String projectId) {
            this.projectId = projectId;
            return this;
        }

        public Builder setGcmSenderId(String gcmSenderId) {
            this.gcmSenderId = gcmSenderId;
            return this;
        }

        /**
         * Builds even with no application id, unlike the real build(), which fails with
         * IllegalStateException when none was set.
         */
        public FirebaseOptions build() {
            return new FirebaseOptions(this);
        }
    }
}
