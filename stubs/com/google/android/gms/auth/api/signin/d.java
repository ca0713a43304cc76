// Stand-in for Google's sign-in result (a sign-in service, not rebuilt).
package com.google.android.gms.auth.api.signin;

public class d {
    private final GoogleSignInAccount account;

    public d(GoogleSignInAccount account) {
        this.account = account;
    }

    public GoogleSignInAccount a() {
        return account;
    }

    public boolean b() {
        return account != null;
    }
}
