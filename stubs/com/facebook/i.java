// Stand-in for a Facebook Graph request (a sign-in service, not rebuilt): the "me" request answers,
// later on the main thread, the fields it is asked for that the access token's account has.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

public class i {
    private final a_2 token;
    private final c callback;
    private Bundle parameters = new Bundle();

    private i(a_2 token, c callback) {
        this.token = token;
        this.callback = callback;
    }

    public static i a(a_2 token, c callback) {
        return new i(token, callback);
    }

    public void a(Bundle parameters) {
        this.parameters = parameters;
    }

    public void j() {
        JSONObject me = new JSONObject();
        try {
            // Reads the fields from the token's own JSON instead of asking Facebook's Graph API
            // over the network, as the SDK does.
            JSONObject account = new JSONObject(new String(Base64.decode(token.b(), Base64.NO_WRAP), StandardCharsets.UTF_8));
            for (String field : parameters.getString("fields", "id").split(",")) {
                String name = field.replaceAll("[.(].*", "");
                if (name.equals("picture")) {
                    me.put(name, new JSONObject().put("data", new JSONObject().put("url", account.opt("photo"))));
                } else if (!account.isNull(name)) {
                    me.put(name, account.opt(name));
                }
            }
        } catch (JSONException | IllegalArgumentException e) {
            throw new FacebookException("Unreadable access token");
        }
        new Handler(Looper.getMainLooper()).post(() -> callback.a(me, new l()));
    }

    public interface c {
        void a(JSONObject object, l response);
    }
}
