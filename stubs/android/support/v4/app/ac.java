// Stand-in for the support library's NotificationManagerCompat: posts through NotificationManager.
package android.support.v4.app;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

public class ac {
    private final NotificationManager manager;

    private ac(Context context) {
        manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public static ac a(Context context) {
        return new ac(context);
    }

    public void a(String tag, int id, Notification notification) {
        // Posts directly, skipping the support library's notification side channel.
        manager.notify(tag, id, notification);
    }
}
