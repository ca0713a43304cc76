/*
 * Feeds the app push events the way FCM would. service() finds the service that the manifest
 * declares for an action, and deliver() hands that service a message and then runs the main
 * looper. The tests then read the posted notifications and the page's last script. Each test calls
 * start() first, because service() and js() read Shell's activity.
 */
package my.android.ezbiz.scheduling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.service.notification.StatusBarNotification;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.c;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;

public class PushTest extends Shell {
    /**
     * This is the data part the page must receive, as JSON text. screen_data stays a string, so
     * its value {"id":"7\8"} from deliver() appears with its quotes escaped and its backslash
     * doubled, as {\"id\":\"7\\8\"}.
     */
    static final String SCREEN_DATA = "\"data\" : {\"screen\" : \"booking\",\"screen_data\" : \"{\\\"id\\\":\\\"7\\\\8\\\"}\"}";

    // Creates the service that the manifest declares for the action, as FCM does.
    Service service(String action) throws Exception {
        Intent intent = new Intent(action).setPackage(activity.getPackageName());
        // The first matching service in this package is used; get(0) throws if the manifest
        // declares none.
        String name = activity.getPackageManager().queryIntentServices(intent, 0).get(0).serviceInfo.name;
        return Robolectric.setupService(Class.forName(name).asSubclass(Service.class));
    }

    void deliver(String title, String body, String screen) throws Exception {
        Map<String, String> data = new HashMap<>();
        data.put("screen", screen);
        data.put("screen_data", "{\"id\":\"7\\8\"}");
        ((EzbizFirebaseMessagingService) service("com.google.firebase.MESSAGING_EVENT")).a(new c("123", null, data, title, body));
        // Runs the work posted to the main looper, so the notification and the script exist before
        // the checks.
        idle();
    }

    StatusBarNotification[] notifications() {
        return shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE)).getActiveNotifications();
    }

    @Test
    public void messageWithNotificationIsPostedAndHandedToThePage() throws Exception {
        start();
        deliver("Visit \"Acme\"", "Today\nat 10", "booking");
        StatusBarNotification posted = notifications()[0];
        Notification notification = posted.getNotification();
        assertEquals("my.android.ezbiz.scheduling", posted.getTag());
        assertEquals("Visit \"Acme\"", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Today\nat 10", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(R.mipmap.ic_launcher, notification.getSmallIcon().getResId());
        assertTrue((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0);
        assertEquals("100", notification.getChannelId());
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), tap.getComponent().getClassName());
        // Title and body reach the page as JSON strings: the quotes in Visit "Acme" become \" and
        // the body's newline becomes the two characters \n.
        assertEquals("ezm.receiveMessage({\"notification\" : {\"title\" : \"Visit \\\"Acme\\\"\",\"body\" : \"Today\\nat 10\"},"
                + SCREEN_DATA + "});", js());
    }

    @Test
    public void dataOnlyMessageReachesOnlyThePageAndOneWithoutScreenNothing() throws Exception {
        start();
        deliver(null, null, "booking");
        assertEquals(0, notifications().length);
        assertEquals("ezm.receiveMessage({" + SCREEN_DATA + "});", js());

        // A marker script: if the message without a screen evaluated anything, js() would no
        // longer return it.
        web().evaluateJavascript("before", null);
        deliver(null, null, null);
        assertEquals("before", js());
    }

    @Test
    public void stoppedActivityGetsNoMessages() throws Exception {
        start();
        controller.pause().stop();
        deliver("Visit", "Today", "booking");
        assertEquals(0, notifications().length);
        // The last script stays ezm.updateScreen();, so no receiveMessage call reached the stopped
        // activity's page.
        assertEquals("ezm.updateScreen();", js());
    }

    @Test
    public void tokenAskedOnChangeIsTheOneHandedToThePage() throws Exception {
        start();
        ((EzbizFirebaseInstanceIDService) service("com.google.firebase.INSTANCE_ID_EVENT")).a();
        link("ezbiz://signin");
        click(R.id.login_email_button);
        // The email form must get the same value that FirebaseInstanceId.a().e() returns after the
        // instance-ID service's a() has run.
        assertEquals("emailFCMToken='" + FirebaseInstanceId.a().e() + "';  ezm.showSignInWithEmail();", js());
    }
}
