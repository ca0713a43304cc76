// Stand-in for a Firebase Auth sign-in result (a sign-in service, not rebuilt).
package com.google.firebase.auth;

public class c {
}
