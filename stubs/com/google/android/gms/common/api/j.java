// Stand-in for Google Play services' result callback (a sign-in service, not rebuilt).
package com.google.android.gms.common.api;

public interface j<R> {
    void a(R result);
}
