// Stand-in for Firebase Cloud Messaging's service (a server that can't be had here): FCM's delivery is
// not rebuilt; whoever stands for it creates the service and hands it the message through a(c).
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    public void a(c message) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
