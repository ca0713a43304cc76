/*
 * Holds one token string, returns it from the overriding a(), and bases equality, hash code and
 * string form on that token alone through helper calls on ac.
 */
package com.google.firebase.internal;

import com.google.android.gms.common.internal.ac;

public class b implements com.google.firebase.auth.i {

    private String a;

    public b(String token) {
        this.a = token;
    }

    @Override
    public String a() {
        return a;
    }

    @Override
    public boolean equals(Object obj) {
        // Instances of any other type, and null, are never equal to this one.
        if (!(obj instanceof b))
            return false;
        b otherTokenResult = (b) obj;
        return ac.a(a, otherTokenResult.a);
    }

    @Override
    public int hashCode() {
        return ac.a(new Object[]{a});
    }

    @Override
    public String toString() {
        return ac.a(this).a("token", a).toString();
    }
}
