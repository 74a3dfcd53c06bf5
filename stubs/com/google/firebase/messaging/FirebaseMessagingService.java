// Stand-in for Firebase Cloud Messaging's service base: hands a new registration token it is started with to onNewToken.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {
    public static final String EXTRA_TOKEN = "token";

    public void onNewToken(String token) {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Here the token comes from an extra; Firebase Messaging calls onNewToken itself.
        if (intent != null && intent.getStringExtra(EXTRA_TOKEN) != null) {
            onNewToken(intent.getStringExtra(EXTRA_TOKEN));
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
