// Stand-in for Google's sign-in button (a sign-in service, not rebuilt): a button with the layout's word on it.
package com.google.android.gms.common;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.Button;

public class SignInButton extends Button {
    public static final int SIZE_WIDE = 1;
    public static final int COLOR_DARK = 0;

    public SignInButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // The layout gives the button its size.
    public void setSize(int size) {
    }

    /**
     * Only tints the plain button here; Google's swaps in its own styled background and logo.
     */
    public void setColorScheme(int colorScheme) {
        boolean dark = colorScheme == COLOR_DARK;
        setBackgroundTintList(ColorStateList.valueOf(dark ? 0xFF4285F4 : Color.WHITE));
        setTextColor(dark ? Color.WHITE : 0xFF616161);
    }
}
