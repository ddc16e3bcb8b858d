// Stand-in for com.google.firebase.messaging.FirebaseMessagingService (Firebase Cloud Messaging): the
// service the app extends to receive push messages and new tokens. No push service is reached;
// the callbacks run only when a test calls them.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    public void onNewToken(String token) {
    }

    public void onDeletedMessages() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
