// Stand-in for a Firebase user (a sign-in service, not rebuilt): its id token is Base64 of its JSON.
package com.google.firebase.auth;

import android.util.Base64;

import com.google.android.gms.tasks.f;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class g {
    private final String uid;
    private final String name;
    private final String idToken;

    g(String uid, String name, String provider) {
        this.uid = uid;
        this.name = name;
        Map<String, String> claims = new HashMap<>();
        claims.put("uid", uid);
        claims.put("name", name);
        claims.put("provider", provider);
        idToken = Base64.encodeToString(new JSONObject(claims).toString().getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    public String a() {
        return uid;
    }

    public String f() {
        return name;
    }

    /**
     * forceRefresh is ignored, while Firebase can fetch a fresh token.
     */
    public f<i> b(boolean forceRefresh) {
        return new f<>(new com.google.firebase.internal.b(idToken), null);
    }
}
