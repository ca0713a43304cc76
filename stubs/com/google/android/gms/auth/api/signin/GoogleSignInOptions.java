// Stand-in for Google's sign-in options (a sign-in service, not rebuilt).
package com.google.android.gms.auth.api.signin;

public class GoogleSignInOptions {
    public static final GoogleSignInOptions f = new GoogleSignInOptions(false, null);

    public final boolean email;
    public final String idTokenClientId;

    private GoogleSignInOptions(boolean email, String idTokenClientId) {
        this.email = email;
        this.idTokenClientId = idTokenClientId;
    }

    public static class a_2 {
        private boolean email;
        private String idTokenClientId;

        public a_2(GoogleSignInOptions options) {
            email = options.email;
            idTokenClientId = options.idTokenClientId;
        }

        public a_2 b() {
            email = true;
            return this;
        }

        public a_2 a(String webClientId) {
            // A second, different client id just replaces the first; Play services throws.
            idTokenClientId = webClientId;
            return this;
        }

        public GoogleSignInOptions d() {
            return new GoogleSignInOptions(email, idTokenClientId);
        }
    }
}
