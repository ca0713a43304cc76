// Stand-in for the support library's NotificationCompat; c is its builder, handing on to Notification.Builder.
package android.support.v4.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

public class z {

    public static class c {
        private final Notification.Builder builder;

        public c(Context context, String channelId) {
            // Notification.Builder with a channel needs API 26; the support library's builder also
            // runs on older Android.
            builder = new Notification.Builder(context, channelId);
        }

        public c a(int smallIcon) {
            builder.setSmallIcon(smallIcon);
            return this;
        }

        public c a(CharSequence title) {
            builder.setContentTitle(title);
            return this;
        }

        public c b(CharSequence text) {
            builder.setContentText(text);
            return this;
        }

        public c b(int priority) {
            builder.setPriority(priority);
            return this;
        }

        public c a(PendingIntent contentIntent) {
            builder.setContentIntent(contentIntent);
            return this;
        }

        public c a(boolean autoCancel) {
            builder.setAutoCancel(autoCancel);
            return this;
        }

        public Notification a() {
            return builder.build();
        }
    }
}
