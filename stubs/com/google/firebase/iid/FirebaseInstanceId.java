// Stand-in for Firebase's instance id (a server that can't be had here): this app instance's token is
// made once at random and stays the same afterwards.
package com.google.firebase.iid;

import java.util.UUID;

public class FirebaseInstanceId {
    private static final FirebaseInstanceId instance = new FirebaseInstanceId();
    private String token;

    public static FirebaseInstanceId a() {
        return instance;
    }

    public synchronized String e() {
        if (token == null) {
            // The token is made locally and is never null, while Firebase's can be null at first.
            token = UUID.randomUUID().toString();
        }
        return token;
    }
}
