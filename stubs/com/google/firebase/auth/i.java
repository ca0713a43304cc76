// Stand-in for a Firebase Auth token result (a sign-in service, not rebuilt): a() is the token.
package com.google.firebase.auth;

public interface i {
    String a();
}
