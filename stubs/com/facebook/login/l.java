// Stand-in for Facebook's login result (a sign-in service, not rebuilt).
package com.facebook.login;

public class l {
}
