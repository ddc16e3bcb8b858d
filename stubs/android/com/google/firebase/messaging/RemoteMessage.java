// Stand-in for com.google.firebase.messaging.RemoteMessage (Firebase Cloud Messaging): a push message
// with its data payload. No message reaches this process from outside; a test builds one with
// the Builder and hands it to a FirebaseMessagingService.
package com.google.firebase.messaging;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class RemoteMessage {
    private final String to;
    private final Map<String, String> data;

    private RemoteMessage(String to, Map<String, String> data) {
        this.to = to;
        this.data = Collections.unmodifiableMap(new LinkedHashMap<>(data));
    }

    public Map<String, String> getData() {
        return data;
    }

    public String getTo() {
        return to;
    }

    public static final class Builder {
        private final String to;
        private final Map<String, String> data = new LinkedHashMap<>();

        public Builder(String to) {
            // Takes an empty or null address, which the real Builder rejects.
            this.to = to;
        }

        public Builder addData(String key, String value) {
            data.put(key, value);
            return this;
        }

        public Builder setData(Map<String, String> values) {
            data.clear();
            data.putAll(values);
            return this;
        }

        public RemoteMessage build() {
            return new RemoteMessage(to, data);
        }
    }
}
