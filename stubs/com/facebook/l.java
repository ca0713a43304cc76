// Stand-in for a Facebook Graph response (a sign-in service, not rebuilt).
package com.facebook;

public class l {
}
