/*
 * Checks each sign-in path end to end. signIn() opens the panel by link, clicks a provider's
 * button, answers the request that the button started, then runs the main looper. The page is
 * expected to get onSignIn with the account's fields, or only ezm.updateScreen(); when the sign-in
 * is cancelled. A second start() keeps the signed-in accounts, because Shell resets them only
 * before each test.
 */
package my.android.ezbiz.scheduling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.g;
import com.google.firebase.auth.i;
import com.google.firebase.iid.FirebaseInstanceId;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

public class SignInTest extends Shell {

    static Intent account(String id) {
        return new Intent().putExtra("id", id).putExtra("email", id + "@mail.example")
                .putExtra("name", "User " + id).putExtra("photo", "https://photos.example/" + id + ".png");
    }

    // Clicks a sign-in button and answers its request as the provider's screen would.
    void signIn(int button, int resultCode, Intent answer) {
        link("ezbiz://signin");
        click(button);
        // Takes the request the button started; receiveResult returns the answer with that
        // request's code, as the provider's screen would.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(request.intent, resultCode, answer);
        // The providers' answers are posted to the main looper, so onSignIn reaches the page only
        // after this.
        idle();
    }

    static String onSignIn(String id) {
        g user = FirebaseAuth.getInstance().a();
        String token = ((i) user.b(false).d()).a();
        assertEquals("User " + id, user.f());
        // Builds the expected page call from the test account and from values read back from
        // FirebaseAuth, so it matches whichever user the app signed in; user.f() must equal the
        // account's name.
        return "emailFCMToken=''; onSignIn(\"" + token + "\",\"NATIVE\",\"fr" + user.a() + "\",\"" + id + "@mail.example\",\"User "
                + id + "\",\"https://photos.example/" + id + ".png\",\"" + FirebaseInstanceId.a().e() + "\");";
    }

    @Test
    public void googleSignInHandsTheChosenAccountToThePage() {
        start();
        signIn(R.id.sign_in_button, Activity.RESULT_CANCELED, null);
        assertEquals("ezm.updateScreen();", js());

        signIn(R.id.sign_in_button, Activity.RESULT_OK, account("ann"));
        assertEquals(onSignIn("ann"), js());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.login_panel).getVisibility());

        Intent noPhoto = account("cy");
        noPhoto.removeExtra("photo");
        signIn(R.id.sign_in_button, Activity.RESULT_OK, noPhoto);
        // Without a photo extra, the photo argument is expected as the empty string "" instead.
        assertEquals(onSignIn("cy").replace("https://photos.example/cy.png", ""), js());
    }

    @Test
    public void facebookSignInHandsTheAccountFromTheMeRequestToThePage() {
        start();
        signIn(R.id.login_button, Activity.RESULT_CANCELED, null);
        assertEquals("ezm.updateScreen();", js());

        signIn(R.id.login_button, Activity.RESULT_OK, account("bob"));
        assertEquals(onSignIn("bob"), js());

        Intent noEmail = account("dan");
        noEmail.removeExtra("email");
        signIn(R.id.login_button, Activity.RESULT_OK, noEmail);
        // Without an email extra, the me-request answer has no email, so the e-mail argument is
        // expected to be empty.
        assertEquals(onSignIn("dan").replace("dan@mail.example", ""), js());
    }

    @Test
    public void emailButtonsHandTheFcmTokenToThePageForms() {
        start();
        String token = FirebaseInstanceId.a().e();
        link("ezbiz://signin");
        click(R.id.login_email_button);
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.login_panel).getVisibility());
        // The sign-in call has two spaces before ezm and the sign-up call has one; both are
        // compared exactly.
        assertEquals("emailFCMToken='" + token + "';  ezm.showSignInWithEmail();", js());

        link("ezbiz://signin");
        click(R.id.create_account_button);
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.login_panel).getVisibility());
        assertEquals("emailFCMToken='" + token + "'; ezm.showSignUpWithEmail();", js());
    }

    // The app opened again signs the user in without asking: Facebook's token first, else Google's account.
    @Test
    public void silentSignInUsesFacebookTokenElseRememberedGoogleAccount() {
        start();
        signIn(R.id.sign_in_button, Activity.RESULT_OK, account("ann"));
        start();
        assertTrue(link("ezbiz://silence_signin"));
        // The link is answered in two steps: at once with doEmailSignIn(); and the emailFCMToken
        // value, then with onSignIn once the looper runs the silent answer.
        assertEquals("emailFCMToken='" + FirebaseInstanceId.a().e() + "';  doEmailSignIn();", js());
        idle();
        assertEquals(onSignIn("ann"), js());

        signIn(R.id.login_button, Activity.RESULT_OK, account("bob"));
        start();
        link("ezbiz://silence_signin");
        idle();
        // Google still remembers ann here, so getting bob shows that the Facebook token is tried
        // first.
        assertEquals(onSignIn("bob"), js());
    }

    @Test
    public void signOutLeavesNobodyForSilentSignIn() {
        for (int button : new int[]{R.id.sign_in_button, R.id.login_button}) {
            start();
            signIn(button, Activity.RESULT_OK, account("ann"));
            assertTrue(link("ezbiz://signout"));
            assertNull(FirebaseAuth.getInstance().a());
            start();
            link("ezbiz://silence_signin");
            idle();
            // No onSignIn follows doEmailSignIn(); after the looper runs, so neither provider
            // still holds an account.
            assertTrue(js().endsWith("doEmailSignIn();"));
        }
    }
}
