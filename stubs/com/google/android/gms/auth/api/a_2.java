// Stand-in for Google's Auth sign-in (a sign-in service, not rebuilt); the README says how it is answered.
// The id token is made from the account, as Google's server would sign one: Base64 of its JSON.
package com.google.android.gms.auth.api;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.d;
import com.google.android.gms.common.api.j;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class a_2 {
    // The sign-in API: the key under which the client keeps its sign-in options.
    public static final Object e = new Object();
    public static final SignInApi h = new SignInApi();

    public static final class SignInApi {
        private GoogleSignInOptions asked = GoogleSignInOptions.f;
        private GoogleSignInAccount signedIn;

        public Intent a(com.google.android.gms.common.api.d client) {
            asked = (GoogleSignInOptions) client.options(e);
            return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN").setPackage("com.google.android.gms");
        }

        public d a(Intent data) {
            if (data == null || data.getStringExtra("id") == null) {
                // The empty result carries no Status here, unlike Google's, which reports why
                // sign-in failed.
                return new d(null);
            }
            String idToken = null;
            if (asked.idTokenClientId != null) {
                Map<String, String> account = new HashMap<>();
                for (String key : new String[]{"id", "email", "name", "photo"}) {
                    account.put(key, data.getStringExtra(key));
                }
                account.put("aud", asked.idTokenClientId);
                idToken = Base64.encodeToString(new JSONObject(account).toString().getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
            }
            signedIn = new GoogleSignInAccount(idToken, asked.email ? data.getStringExtra("email") : null, data.getStringExtra("photo"));
            return new d(signedIn);
        }

        // Silent sign-in: answers later, on the main thread, with the remembered account or none.
        public Answer b(com.google.android.gms.common.api.d client) {
            return new Answer(new d(signedIn));
        }

        public void c(com.google.android.gms.common.api.d client) {
            // Clears at once and returns nothing here; Google's signOut returns a PendingResult
            // that completes later.
            signedIn = null;
        }
    }

    public static final class Answer {
        private final d result;

        private Answer(d result) {
            this.result = result;
        }

        public void a(j<d> callback) {
            new Handler(Looper.getMainLooper()).post(() -> callback.a(result));
        }
    }
}
