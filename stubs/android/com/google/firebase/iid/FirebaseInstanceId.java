// Stand-in for com.google.firebase.iid.FirebaseInstanceId (Firebase instance id, the FCM registration
// token). The token is made once per process from a random id; no registration service is
// reached.
package com.google.firebase.iid;

import java.util.UUID;

public final class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    private final String id = UUID.randomUUID().toString().replace("-", "");

    private FirebaseInstanceId() {
    }

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public String getId() {
        return id;
    }

    /** The default registration token. */
    public String getToken() {
        return "fcm-token:" + id;
    }

    /** The token for a sender id and scope ("FCM"). */
    public String getToken(String authorizedEntity, String scope) {
        // Returns at once, unlike the real blocking call.
        return "fcm-token:" + authorizedEntity + ":" + scope + ":" + id;
    }
}
