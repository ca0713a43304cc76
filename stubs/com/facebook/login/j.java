// Stand-in for Facebook's login manager (a sign-in service, not rebuilt); the README says how it is
// answered. The e-mail is given only when the "email" permission was asked for.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;
import android.util.Base64;

import com.facebook.FacebookException;
import com.facebook.a_2;
import com.facebook.g;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class j {
    private static final j instance = new j();
    private String[] asked = {};

    public static j a() {
        return instance;
    }

    public Intent loginIntent(String[] permissions) {
        asked = permissions;
        return new Intent("com.facebook.LOGIN").putExtra("permissions", permissions);
    }

    public void onResult(int resultCode, Intent data, g<l> callback) {
        if (resultCode != Activity.RESULT_OK) {
            callback.a();
            return;
        }
        if (data == null || data.getStringExtra("id") == null) {
            callback.a(new FacebookException("The login answer holds no account"));
            return;
        }
        Map<String, String> account = new HashMap<>();
        for (String key : new String[]{"id", "name", "photo"}) {
            account.put(key, data.getStringExtra(key));
        }
        if (Arrays.asList(asked).contains("email")) {
            account.put("email", data.getStringExtra("email"));
        }
        a_2.a(new a_2(Base64.encodeToString(new JSONObject(account).toString().getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP)));
        callback.a(new l());
    }

    public void b() {
        // Only the token is cleared here; Facebook's logOut also clears the current profile.
        a_2.a(null);
    }
}
