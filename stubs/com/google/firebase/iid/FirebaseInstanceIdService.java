// Stand-in for Firebase's FirebaseInstanceIdService: tokens come from Google's servers through Play
// services, which this machine lacks. A plain Service that Android can create and bind.
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Has no onTokenRefresh and handles no intents; the real service calls onTokenRefresh when the
 * instance ID token changes.
 */
public class FirebaseInstanceIdService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
