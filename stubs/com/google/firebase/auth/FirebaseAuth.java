// Stand-in for Firebase Auth (a sign-in service, not rebuilt): reads the account back from the provider's
// token and gives it a uid that stays the same for the same provider and account.
package com.google.firebase.auth;

import android.util.Base64;

import com.google.android.gms.tasks.f;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class FirebaseAuth {
    private static final FirebaseAuth instance = new FirebaseAuth();
    private g user;

    public static FirebaseAuth getInstance() {
        return instance;
    }

    public f<c> a(b credential) {
        try {
            // This stub reads the token locally as Base64 JSON, while Firebase Auth checks it with
            // its server.
            JSONObject account = new JSONObject(new String(Base64.decode(credential.token, Base64.NO_WRAP), StandardCharsets.UTF_8));
            String key = credential.provider + ":" + account.getString("id");
            String uid = UUID.nameUUIDFromBytes(key.getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
            user = new g(uid, account.optString("name", null), credential.provider);
            return new f<>(new c(), null);
        } catch (Exception e) {
            return new f<>(null, e);
        }
    }

    public g a() {
        return user;
    }

    public void c() {
        user = null;
    }
}
