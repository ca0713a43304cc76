// Stand-in for Firebase's instance id service (a server that can't be had here): a() is called when the
// token changes; whoever stands for FCM creates the service and calls it.
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseInstanceIdService extends Service {

    public void a() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
