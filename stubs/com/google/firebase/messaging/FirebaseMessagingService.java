// Stand-in for Firebase's FirebaseMessagingService: push messages come from Google's servers
// through Play services, which this machine lacks. A plain Service that Android can create and bind.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Has no onMessageReceived and handles no intents; the real service calls onMessageReceived for
 * each incoming push message.
 */
public class FirebaseMessagingService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
