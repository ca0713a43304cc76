/*
 * Runs the launch once and prints the loaded page and the sign-in panel state; with no asserts, it
 * fails only if start() throws.
 */
package my.android.ezbiz.scheduling;

import android.view.View;

import org.junit.Test;

// The start: the app run in its host, Robolectric, from its launcher (mvn -B test -Dtest=StartApp).
public class StartApp extends Shell {

    @Test
    public void run() {
        start();
        System.out.println("Page loaded: " + url());
        System.out.println("Sign-in panel shown: " + (activity.findViewById(R.id.login_panel).getVisibility() == View.VISIBLE));
    }
}
