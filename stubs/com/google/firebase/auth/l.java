// Stand-in for Firebase Auth's Google credential maker (a sign-in service, not rebuilt).
package com.google.firebase.auth;

public class l {
    public static b a(String idToken, String accessToken) {
        // accessToken is ignored here.
        return new b("google.com", idToken);
    }
}
