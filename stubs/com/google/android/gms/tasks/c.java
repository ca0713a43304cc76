// Stand-in for Google's task completion listener (Firebase Auth, a sign-in service, not rebuilt).
package com.google.android.gms.tasks;

public interface c<T> {
    void a(f<T> task);
}
