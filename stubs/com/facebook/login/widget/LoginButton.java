// Stand-in for Facebook's login button (a sign-in service, not rebuilt): a click starts the login
// request for result from its activity; the answer reaches the registered callback through the manager.
package com.facebook.login.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.facebook.e;
import com.facebook.g;
import com.facebook.login.j;
import com.facebook.login.l;

public class LoginButton extends Button {
    public static final int REQUEST_CODE = 0xFB10;
    private String[] permissions = {};

    public LoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Always starts a login here; Facebook's button offers to log out while a token is
        // current.
        setOnClickListener(v -> ((Activity) getContext()).startActivityForResult(j.a().loginIntent(permissions), REQUEST_CODE));
    }

    public void setReadPermissions(String... permissions) {
        this.permissions = permissions;
    }

    public void a(e callbackManager, g<l> callback) {
        callbackManager.register(REQUEST_CODE, (resultCode, data) -> j.a().onResult(resultCode, data, callback));
    }
}
