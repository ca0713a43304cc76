// Stand-in for the support library's LocalBroadcastManager under its obfuscated name:
// hands on to the served com.android.support:localbroadcastmanager, one manager per application.
package android.support.v4.content;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

public class d {
    private final LocalBroadcastManager manager;

    private d(LocalBroadcastManager manager) {
        this.manager = manager;
    }

    public static d a(Context context) {
        return new d(LocalBroadcastManager.getInstance(context));
    }

    public void a(BroadcastReceiver receiver, IntentFilter filter) {
        manager.registerReceiver(receiver, filter);
    }

    public void a(BroadcastReceiver receiver) {
        manager.unregisterReceiver(receiver);
    }

    public boolean a(Intent intent) {
        return manager.sendBroadcast(intent);
    }
}
