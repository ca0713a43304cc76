package my.android.ezbiz.scheduling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class WebShellTest extends Shell {

    @Test
    public void launcherOpensBookingPageAndResumeWithinADayUpdatesIt() {
        start();
        assertEquals(HOME, url());
        // A marker page: the URL check below shows that the resume updates the page by script
        // rather than reloading it.
        web().loadUrl("about:blank");
        controller.pause().resume();
        assertEquals("ezm.updateScreen();", js());
        assertEquals("about:blank", url());
    }

    @Test
    public void offlineShowsErrorPageUntilNetworkIsBack() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the network can be restored after starting offline.
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        start();
        assertEquals("file:///android_asset/error.html", url());
        // Opening the asset throws if error.html is missing from the assets.
        activity.getAssets().open("error.html").close();

        shadowOf(connectivity).setActiveNetworkInfo(network);
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Lets the connectivity broadcast be handled before HOME is checked.
        idle();
        assertEquals(HOME, url());
    }

    @Test
    public void businessIsChangedReloadedAndReset() {
        start();
        // The query is URL-decoded before saving: Acme%20Spa is stored as Acme Spa, and the icon's
        // %3A%2F%2F as ://.
        assertTrue(link("ezbiz://change_entity?host=acme&name=Acme%20Spa&icon=https%3A%2F%2Ficons.example%2Facme.png"));
        SharedPreferences preferences = activity.getPreferences(Context.MODE_PRIVATE);
        assertEquals("acme", preferences.getString("connect_url", null));
        assertEquals("Acme Spa", preferences.getString("connect_name", null));
        assertEquals("https://icons.example/acme.png", preferences.getString("connect_icon", null));
        // The host value goes into the path, entity/acme/index.html, in place of HOME's
        // company_input page.
        String acme = "https://bookings.example/entity/acme/index.html?native";
        assertEquals(acme, url());
        assertEquals("Sign in to Acme Spa with:", ((TextView) activity.findViewById(R.id.login_label)).getText().toString());

        web().loadUrl("about:blank");
        assertTrue(link("ezbiz://reload"));
        assertEquals(acme, url());

        assertTrue(link("ezbiz://reset_entity"));
        assertEquals(HOME, url());
        // Reset returns to HOME and removes the saved host.
        assertFalse(preferences.contains("connect_url"));
    }

    @Test
    public void signInPanelShowsOnLinkAndHidesOnTapOutside() {
        start();
        int[] views = {R.id.login_background, R.id.login_panel, R.id.login_label, R.id.sign_in_button,
                R.id.login_button, R.id.login_email_button, R.id.create_account_button, R.id.divider};
        assertTrue(link("ezbiz://signin"));
        for (int id : views) {
            assertEquals(View.VISIBLE, activity.findViewById(id).getVisibility());
        }
        click(R.id.login_background);
        for (int id : views) {
            // INVISIBLE, not GONE, is expected, so the hidden views still take up their layout
            // space.
            assertEquals(View.INVISIBLE, activity.findViewById(id).getVisibility());
        }
    }

    @Test
    public void clearCacheLinkClearsWebCache() {
        start();
        assertTrue(link("ezbiz://clear_cache"));
        assertTrue(shadowOf(web()).wasClearCacheCalled());
    }

    @Test
    public void linksToOtherAppsLeaveTheWebView() {
        start();
        for (String url : new String[]{"tel:5551234", "sms:5551234", "mailto:a@b.example", "paypal:pay"}) {
            assertTrue(link(url));
            // getNextStartedActivity removes the intent it returns, so each pass sees only its own
            // link's intent.
            Intent view = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals(url, view.getDataString());
        }
        assertTrue(link("https://maps.example/x"));
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals("https://maps.example/x", browser.getDataString());
        // assertEquals on the whole flag set means no other flag may be added.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_LAUNCH_ADJACENT, browser.getFlags());

        // false means the WebView loads the page itself, and no activity is started.
        assertFalse(link("about:blank"));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void backKeyGoesBackInPageHistoryElseLeaves() {
        start();
        shadowOf(web()).pushEntryToHistory(HOME);
        shadowOf(web()).pushEntryToHistory("https://bookings.example/entity/acme/index.html?native");
        activity.onBackPressed();
        assertEquals(1, shadowOf(web()).getGoBackInvocations());
        // With an earlier entry in history, Back goes back in the page once and keeps the
        // activity.
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        // After that goBack no earlier entry is left, so Back is expected to finish the activity.
        assertTrue(activity.isFinishing());
    }
}
