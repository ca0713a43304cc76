// Stand-in for Firebase Auth's Facebook credential maker (a sign-in service, not rebuilt).
package com.google.firebase.auth;

public class f {
    public static b a(String accessToken) {
        return new b("facebook.com", accessToken);
    }
}
