// Stand-in for Google's Task (Firebase Auth, a sign-in service, not rebuilt): the stand-ins' tasks are
// complete when made, so a listener is called at once.
package com.google.android.gms.tasks;

import android.app.Activity;

public class f<T> {
    private final T result;
    private final Exception error;

    public f(T result, Exception error) {
        this.result = result;
        this.error = error;
    }

    public boolean b() {
        return error == null;
    }

    public T d() {
        if (error != null) {
            throw new IllegalStateException(error);
        }
        return result;
    }

    /**
     * The listener runs at once, not later on the main thread.
     */
    public f<T> a(Activity activity, c<T> listener) {
        listener.a(this);
        return this;
    }
}
