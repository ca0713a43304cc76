// Stand-in for Google's signed-in account (a sign-in service, not rebuilt).
package com.google.android.gms.auth.api.signin;

import android.net.Uri;

public class GoogleSignInAccount {
    private final String idToken;
    private final String email;
    private final String photoUrl;

    /**
     * Public here; Play services builds accounts itself, with no public constructor.
     */
    public GoogleSignInAccount(String idToken, String email, String photoUrl) {
        this.idToken = idToken;
        this.email = email;
        this.photoUrl = photoUrl;
    }

    public String b() {
        return idToken;
    }

    public String c() {
        return email;
    }

    public Uri h() {
        return photoUrl == null ? null : Uri.parse(photoUrl);
    }
}
