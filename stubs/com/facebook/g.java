// Stand-in for Facebook's callback (a sign-in service, not rebuilt): success, cancel, error.
package com.facebook;

public interface g<T> {
    void a(T result);

    void a();

    void a(FacebookException error);
}
