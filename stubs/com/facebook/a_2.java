// Stand-in for Facebook's access token (a sign-in service, not rebuilt): its token string is made from
// the account that logged in, Base64 of its JSON, as Facebook's server would issue one.
package com.facebook;

public class a_2 {
    private static a_2 current;
    private final String token;

    public a_2(String token) {
        this.token = token;
    }

    public static a_2 a() {
        return current;
    }

    public static void a(a_2 token) {
        // Kept only in memory here; Facebook's SDK also saves it to storage.
        current = token;
    }

    public String b() {
        return token;
    }
}
