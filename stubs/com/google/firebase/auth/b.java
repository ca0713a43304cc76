// Stand-in for a Firebase Auth credential (a sign-in service, not rebuilt): the provider and its token.
package com.google.firebase.auth;

public class b {
    final String provider;
    final String token;

    b(String provider, String token) {
        this.provider = provider;
        this.token = token;
    }
}
