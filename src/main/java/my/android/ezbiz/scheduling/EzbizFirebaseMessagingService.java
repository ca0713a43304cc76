/*
 * Turns each incoming Firebase message into a local broadcast with action EzbizData, which the
 * data receiver in MainActivity picks up while that activity is started. onCreate must set the
 * broadcast manager before a(c) can send anything. The intent carries the sender, the type and a
 * copy of the data map, and carries title and message only when d() is non-null.
 */
package my.android.ezbiz.scheduling;

import android.content.Intent;
import android.support.v4.content.d;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.c;

import java.util.Map;
import java.util.TreeMap;

public class EzbizFirebaseMessagingService extends FirebaseMessagingService {

    private d localBroadcastManager;

    /**
     * Called when a message is received; forwards it as a local "EzbizData" broadcast.
     *
     * @param remoteMessage the received message.
     */
    @Override
    public void a(c remoteMessage) {

        Intent intent = new Intent("EzbizData");
        intent.putExtra("from", remoteMessage.a());

        intent.putExtra("type",remoteMessage.c());
        // MainActivity casts the data extra back to TreeMap, so the copy has to stay a TreeMap
        // rather than whatever Map type b() returns.
        TreeMap<String, String> map = new TreeMap<>();
        Map<String, String> data = remoteMessage.b();
        for (String dk : data.keySet()) {
            map.put(dk, data.get(dk));
        }
        intent.putExtra("data", map);
        // Without d() the title and message extras are absent, and the receiver then posts no
        // system notification.
        if (remoteMessage.d() != null) {
            intent.putExtra("title", remoteMessage.d().a());
            intent.putExtra("message", remoteMessage.d().b());
        }

        localBroadcastManager.a(intent);

    }

    @Override
    public void onCreate() {
        localBroadcastManager = d.a(this);
    }

}
