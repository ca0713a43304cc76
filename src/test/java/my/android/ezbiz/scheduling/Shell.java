/*
 * Starts the app as the launcher does and acts as its WebView. start() runs SplashActivity and
 * builds MainActivity from the intent that SplashActivity started. link() hands a URL to the
 * page's WebViewClient, and js() and url() read back the last script and the last page. web(),
 * link(), js(), url() and click() all read activity, so start() must come first.
 */
package my.android.ezbiz.scheduling;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.webkit.WebView;

import com.google.firebase.auth.FirebaseAuth;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

// What the tests share: the app started as Android starts it, and links handed over as its WebView hands them.
@RunWith(RobolectricTestRunner.class)
public abstract class Shell {
    static final String HOME = "https://bookings.example/entity/company_input.html?native";
    ActivityController<MainActivity> controller;
    MainActivity activity;

    // One process serves all tests: forget what an earlier test left in it.
    @Before
    public void freshProcess() throws Exception {
        Field localBroadcasts = LocalBroadcastManager.class.getDeclaredField("mInstance");
        localBroadcasts.setAccessible(true);
        // The static LocalBroadcastManager would otherwise keep the receivers that an earlier
        // test's activity registered.
        localBroadcasts.set(null, null);
        // The Facebook login manager and the Google sign-in API keep their account in statics;
        // clearing them keeps one test's sign-in out of the next.
        com.facebook.login.j.a().b();
        com.google.android.gms.auth.api.a_2.h.c(null);
        FirebaseAuth.getInstance().c();
    }

    MainActivity start() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        // A second start() builds a new MainActivity in the same process, which is how the sign-in
        // tests reopen the app.
        controller = Robolectric.buildActivity(MainActivity.class, next).setup();
        activity = controller.get();
        return activity;
    }

    WebView web() {
        return activity.findViewById(R.id.webview);
    }

    boolean link(String url) {
        return shadowOf(web()).getWebViewClient().shouldOverrideUrlLoading(web(), url);
    }

    String js() {
        return shadowOf(web()).getLastEvaluatedJavascript();
    }

    String url() {
        return shadowOf(web()).getLastLoadedUrl();
    }

    void click(int id) {
        activity.findViewById(id).performClick();
    }

    void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
