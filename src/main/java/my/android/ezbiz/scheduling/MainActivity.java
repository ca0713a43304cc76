/*
 * Hosts a WebView booking page and bridges native sign-in and push messages into its JavaScript.
 * Google or Facebook sign-in leads to a FirebaseAuth call whose result firebaseSignIn passes, with
 * profile data, to the page's onSignIn. Push data arrives as local EzbizData broadcasts, is shown
 * as a system notification and is forwarded as JSON to ezm.receiveMessage. The page drives the
 * activity through ezbiz: URLs caught by EzbizWebViewClient. Connectivity broadcasts and onResume
 * call reloadContent, which either reloads the entity page or asks the page to refresh itself.
 */
package my.android.ezbiz.scheduling;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.ac;
import android.support.v4.app.i;
import android.support.v4.app.z;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import com.facebook.FacebookException;
import com.facebook.e;
import com.facebook.login.j;
import com.facebook.login.l;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.common.api.d;
import com.google.android.gms.common.b_2;
import com.google.android.gms.tasks.c;
import com.google.android.gms.tasks.f;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.g;
import com.google.firebase.iid.FirebaseInstanceId;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends i implements
        com.google.android.gms.common.api.d.c{

    private e callbackManager;
    /**
     * Lets onActivityResult tell the Google sign-in result apart from results that belong to
     * callbackManager.
     */
    private static int REQUEST_CODE_SIGN_IN = 9988;

    private FirebaseAuth firebaseAuth;
    private GoogleSignInAccount googleAccount;

    // UI Elements
    private WebView webView;
    private SignInButton signInButton;
    private LoginButton facebookLoginButton;
    private d googleApiClient;


    private ConstraintLayout loginBackground;
    private ConstraintLayout loginPanel;
    private TextView loginLabel;
    private Button emailLoginButton;
    private Button createAccountButton;
    private View divider;

    /**
     * userEmail and userPhotoUrl are filled by firebaseAuthWithProvider from the Google account or
     * the Facebook profile before the credential call, and are read later by firebaseSignIn.
     */
    private String userEmail;
    private String userPhotoUrl;



    /**
     * Calls the page's onSignIn with each value placed inside a double-quoted JavaScript string
     * literal. The token argument gets an "fr" prefix, and emailFCMToken is first set to an empty
     * string. A null user only logs an error and leaves the page untouched.
     */
    private void firebaseSignIn(g user){

        if (user == null) {
            logError("Can't login with firebase");
            return;
        }

        final String accessToken = user.b(false).d().a();
        final String provider =  "NATIVE";
        final String token =  user.a();
        final String id =  userEmail;
        final String name =  user.f();
        final String picture = userPhotoUrl;
        final String client = FirebaseInstanceId.a().e();

        webView.evaluateJavascript("emailFCMToken=''; onSignIn(\"" + accessToken + "\",\"" + provider + "\",\"fr" + token + "\",\"" + id + "\",\"" + name + "\",\"" + picture + "\",\"" + client + "\");", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String s) {

            }
        });
    }

    /**
     * A null message is logged as an empty string under the Ezbiz tag.
     */
    public static void logError(String msg) {
        String logMsg = (msg == null) ? "" : msg;
        Log.e("Ezbiz", logMsg);
    }

    /**
     * Receives the EzbizData broadcasts sent by EzbizFirebaseMessagingService, and only between
     * onStart and onStop. When both title and message are present it posts a notification. It then
     * builds a JSON object literal from the notification text and any screen data and passes that
     * to ezm.receiveMessage.
     */
    private BroadcastReceiver dataReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();
            // The cast depends on the sender storing the data extra as a TreeMap. If the extra is
            // missing, the map is null.
            TreeMap<String, String> data = (TreeMap<String, String>) bundle.get("data");
            String title = bundle.getString("title");
            String body = bundle.getString("message");

            boolean hasMessage = false;

            StringBuilder sb = new StringBuilder();
            sb.append("{");

            if (title != null && body !=null) {


                // 1.  Notification Builder

                Intent notificationIntent = new Intent(context, SplashActivity.class);
                // NEW_TASK together with CLEAR_TASK means that tapping the notification restarts
                // the app from SplashActivity in a fresh task.
                notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
                        notificationIntent, 0);
                // Uses the same channel id that createNotificationChannel registers.
                z.c nb = new z.c(context, notificationChannelId)
                        .a(R.mipmap.ic_launcher) // set icon
                        .a(title)
                        .b(body)
                        .b(Notification.PRIORITY_DEFAULT)
                        .a(contentIntent)
                        .a(true);


                // 2. Notification
                Notification n = nb.a();

                // 3. Notification Manager
                ac.a(context).a("my.android.ezbiz.scheduling", generateNotificationId(), n);


                // Records that a notification member was written, so that a data member, if one
                // follows, is preceded by a comma.
                hasMessage = true;
                sb.append("\"notification\" : {");
                sb.append("\"title\" : " + "\"" + escapeJson(title) +  "\"");
                sb.append(",");
                sb.append("\"body\" : " + "\"" + escapeJson(body) +  "\"");
                sb.append("}");
            }

            // Screen data is forwarded only when the map has a screen key, and a missing
            // screen_data becomes "". For example, title Hi, body New and screen booking give
            // {"notification" : {"title" : "Hi","body" : "New"},"data" : {"screen" :
            // "booking","screen_data" : ""}}.
            if (data!= null && data.get("screen") != null) {
                if (hasMessage)
                    sb.append(",");
                String screen = data.get("screen");

                String screenData = data.get("screen_data");
                sb.append("\"data\" : {");
                sb.append(screen != null ? "\"screen\" : " + "\"" + escapeJson(screen) + "\"" : "\"screen\" : \"\"");
                sb.append(",");
                sb.append(screenData != null ? "\"screen_data\" : " + "\"" + escapeJson(screenData) + "\"" : "\"screen_data\" : \"\"");
                sb.append("}");
            }
            sb.append("}");
            // Only the bare "{}" has length 2, so the page is called only when at least one member
            // was written.
            if (sb.length() > 2) {
                MainActivity.this.webView.evaluateJavascript("ezm.receiveMessage(" + sb.toString() + ");", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String s) {

                    }
                });
            }
        }
    };

    /**
     * Time of the last full page load in milliseconds. reloadContent sets it after each full load
     * and checks it against a one-day window.
     */
    private long lastLoadTime;

    /**
     * Any connectivity broadcast, whatever its content, triggers reloadContent, which then chooses
     * between the error page, a full load and an in-page refresh.
     */
    private BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                reloadContent();
            }
        }
    };

    /**
     * Becomes true once loadEntityPage has been called while online. Showing the error page resets
     * it, so the next online check does a full load again.
     */
    private boolean pageLoaded = false;

    /**
     * Reports connected only when an active network exists and is connected. A
     * NullPointerException, such as one from a null system service, is caught and counts as
     * offline.
     */
    private boolean isNetworkAvailable(Context context) {

       try {


           ConnectivityManager connectivityManager = (ConnectivityManager) context
                   .getSystemService(Context.CONNECTIVITY_SERVICE);
           NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
           return ((networkInfo != null) && networkInfo.isConnected());
       } catch (NullPointerException e){
           e.printStackTrace();
           return  false;
       }
    }

    /**
     * When offline, shows the bundled error page. When online, the first load or a load older than
     * a day reloads the entity page and stamps lastLoadTime. Otherwise it calls ezm.updateScreen()
     * and returns early, so the timestamp stays unchanged.
     */
    private void reloadContent() {
        if (isNetworkAvailable(getApplicationContext())) {
            if (!pageLoaded) {
                loadEntityPage();
                pageLoaded = true;
            } else {
                // One day is 86,400,000 ms. With a last load at 1,000 and now at 86,401,001, the
                // difference is 86,400,001, which exceeds one day, so the page is reloaded.
                if ((System.currentTimeMillis() - lastLoadTime) > (24 * 60 * 60 * 1000L) ) {
                    loadEntityPage();
                }
                else {
                    webView.evaluateJavascript("ezm.updateScreen();", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String s) {

                        }
                    });
                    return;
                }
            }
            lastLoadTime = System.currentTimeMillis();
        }
        else {
            webView.loadUrl("file:///android_asset/error.html");
            pageLoaded = false;
        }
    }

    /**
     * Shared by createNotificationChannel and the notification builder in dataReceiver, which must
     * both use this same id.
     */
    private String notificationChannelId = "100";

    /**
     * Runs on every initialize. Below API 26 no channel is created.
     */
    private void createNotificationChannel() {
        // Create the NotificationChannel, but only on API 26+
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel channel = new NotificationChannel(notificationChannelId, "EZBiz Channel", importance);
            channel.setDescription("renotification when app is open");
            // Register the channel with the system
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }
    }

    /**
     * Must run after setContentView, because every findViewById here depends on activity_main. The
     * order matters: hideLoginViews needs all the login views looked up first, and the final
     * reloadContent needs webView to be set.
     */
    private void initialize() {

        createNotificationChannel();

        // ADJUST_RESIZE shrinks the window when the soft keyboard opens, so page inputs stay in
        // view.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        firebaseAuth = FirebaseAuth.getInstance();

        String gapwebclient = getResources().getString(R.string.default_web_client_id);

        GoogleSignInOptions gso = new GoogleSignInOptions
                .a_2(GoogleSignInOptions.f)
                .b()
                .a(gapwebclient)
                .d();


        googleApiClient = new d.a_2(this)
                .a(this,this)
                .a(com.google.android.gms.auth.api.a_2.e,gso)
                .b();

        loginBackground = (ConstraintLayout) findViewById(R.id.login_background);
        loginPanel = (ConstraintLayout) findViewById(R.id.login_panel);
        loginLabel = (TextView) findViewById(R.id.login_label);

        // Making the dimmed background clickable lets a tap outside the panel dismiss the whole
        // login overlay.
        loginBackground.setClickable(true);
        loginBackground.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideLoginViews();
            }
        });

        // Google Sign On Button
        signInButton = (SignInButton) findViewById(R.id.sign_in_button);
        signInButton.setSize(SignInButton.SIZE_WIDE);
        signInButton.setColorScheme(SignInButton.COLOR_DARK);
        signInButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is attached only to sign_in_button, so this single case is the only
                // path to startGoogleSignIn.
                switch (v.getId()) {
                    case R.id.sign_in_button:
                        startGoogleSignIn();
                        break;
                }
            }
        });



        // Facebook Sign On Button

        callbackManager = e.a_2.a();
        facebookLoginButton = (LoginButton) findViewById(R.id.login_button);

        // Email Sign on Button
        emailLoginButton = (Button) findViewById(R.id.login_email_button);
        createAccountButton = (Button) findViewById(R.id.create_account_button);

        // divider
        divider = findViewById(R.id.divider);


        facebookLoginButton.setWidth(signInButton.getWidth());
        facebookLoginButton.setHeight(signInButton.getHeight());
        emailLoginButton.setWidth(signInButton.getWidth());
        emailLoginButton.setHeight(signInButton.getHeight());
        createAccountButton.setWidth(signInButton.getWidth());
        createAccountButton.setHeight(signInButton.getHeight());

        emailLoginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideLoginViews();
                // Sets the page's emailFCMToken from FirebaseInstanceId.a().e() before opening its
                // email form. firebaseSignIn later sets the same variable back to an empty string
                // for native sign-in.
                webView.evaluateJavascript("emailFCMToken='"+ FirebaseInstanceId.a().e()+ "';  ezm.showSignInWithEmail();", null);
            }
        });

        createAccountButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideLoginViews();
                webView.evaluateJavascript("emailFCMToken='"+ FirebaseInstanceId.a().e()+ "'; ezm.showSignUpWithEmail();" , null);
            }
        });

        // Requests the email permission, whose value the Graph request in firebaseAuthWithProvider
        // reads.
        facebookLoginButton.setReadPermissions("email");

        // Callback registration
        facebookLoginButton.a(callbackManager, new com.facebook.g<l>() {
            @Override
            public void a(l loginResult) {
                // Success only records FACEBOOK. firebaseAuthWithProvider then reads the token
                // from com.facebook.a_2.a(). Cancel and error leave everything unchanged.
                signInMethod = "FACEBOOK";
                firebaseAuthWithProvider();
            }

            @Override
            public void a() {
            }

            @Override
            public void a(FacebookException exception) {
            }
        });

        hideLoginViews();

        webView = (WebView) findViewById(R.id.webview);
        webView.setWebViewClient(new EzbizWebViewClient());
        WebSettings webSettings = webView.getSettings();
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // JavaScript must be enabled for every evaluateJavascript call in this class to have any
        // effect.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Remote WebView debugging is switched on only for debuggable builds, on API 19 and
            // up.
            if (0 != (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE)) {
                WebView.setWebContentsDebuggingEnabled(true);
            }
        }

        // lastLoadTime set to zero and pageLoaded still false make the reloadContent call below do
        // a full load when online.
        lastLoadTime = 0;
        reloadContent();
    }



    private void loadEntityPage() {
        SharedPreferences p = getPreferences(MODE_PRIVATE);
        String _connectName = p.getString("connect_name", "");
        p.getString("connect_icon", "");
        String connectUrl = p.getString("connect_url","https://bookings.example/entity/company_input.html?native") ;


        // An empty saved name leaves the label text from the layout in place.
        if (!_connectName.equals("")) {
            loginLabel.setText("Sign in to " + _connectName + " with:");
        }


        String url =  connectUrl;
        boolean isHttpUrl = (url.startsWith("https:"));
        if (!isHttpUrl) {
            url = "https://bookings.example/entity/" + url + "/index.html?native";
        }

        webView.loadUrl(url);
    }

    /**
     * hideLoginViews and showLoginViews toggle the same eight views and must stay in step.
     */
    private void hideLoginViews() {
        divider.setVisibility(View.INVISIBLE);
        loginBackground.setVisibility(View.INVISIBLE);
        loginPanel.setVisibility(View.INVISIBLE);
        loginLabel.setVisibility(View.INVISIBLE);
        facebookLoginButton.setVisibility(View.INVISIBLE);
        signInButton.setVisibility(View.INVISIBLE);
        emailLoginButton.setVisibility(View.INVISIBLE);
        createAccountButton.setVisibility(View.INVISIBLE);
    }
    private void showLoginViews() {
        divider.setVisibility(View.VISIBLE);
        loginBackground.setVisibility(View.VISIBLE);
        loginPanel.setVisibility(View.VISIBLE);
        loginLabel.setVisibility(View.VISIBLE);
        facebookLoginButton.setVisibility(View.VISIBLE);
        signInButton.setVisibility(View.VISIBLE);
        emailLoginButton.setVisibility(View.VISIBLE);
        createAccountButton.setVisibility(View.VISIBLE);
    }


    /**
     * The provider-specific call follows signInMethod. An empty method goes straight to
     * firebaseAuth.c(), and the method is cleared afterwards, so a repeated sign-out makes no
     * provider call.
     */
    private void signOut(){
        if (signInMethod.equals("GOOGLE")) {
            com.google.android.gms.auth.api.a_2.h.c(googleApiClient);
        }
        else if (signInMethod.equals("FACEBOOK")) {
            j.a().b();
        }


        firebaseAuth.c();
        signInMethod = "";
    }

    private void clearWebCache(){
        // Passing true also removes the disk cache, not only the in-memory one.
        webView.clearCache(true);
    }


    @Override
    public void a(b_2 connectionResult) {
        // A connection failure of googleApiClient is only logged.
        Log.d("LOG","CONNECTION FAIL");
    }

    /**
     * Escapes only the double quote, backslash and newline, for the double-quoted strings built in
     * dataReceiver. Other characters pass through unchanged, and null gives "". For example, a"b
     * followed by a newline becomes a\"b\n.
     */
    public String escapeJson(String text) {
        if (text == null)
            return "";
        StringBuilder sb = new StringBuilder();
        int count = text.length();
        for (int i = 0; i < count; i++) {
            char c = text.charAt(i);
            switch (c) {
                case '\"':
                    sb.append("\\\"");
                    break;
                case '\\':
                    sb.append("\\\\");
                    break;
                case '\n':
                    sb.append("\\n");
                    break;
                default:
                    sb.append(c);
            }
        }
        return sb.toString();
    }


    public void logTask(String  msg) {
        Log.i("task", msg);
    }

    /**
     * The ddHHmmss format turns the 9th at 14:05:07 into 09140507, which parses to 9140507. The
     * largest possible value, 31235959, fits in an int. Notifications posted in the same second
     * get the same id, so the later one replaces the earlier.
     */
    public int   generateNotificationId() {
        Date now = new Date();
        return Integer.parseInt(new SimpleDateFormat("ddHHmmss",Locale.US).format(now));
    }


    /**
     * When com.facebook.a_2.a() is non-null the Facebook path is taken, because
     * firebaseAuthWithProvider reads that same value for the credential. Otherwise the callback
     * from a_2.h.b records GOOGLE and the account r.a(). If that account is null,
     * firebaseAuthWithProvider does nothing.
     */
    public void trySilentSignIn() {
        if (com.facebook.a_2.a() != null) {
            signInMethod = "FACEBOOK";
            firebaseAuthWithProvider();
        }
        else {
            com.google.android.gms.auth.api.a_2.h.b(googleApiClient).a(new com.google.android.gms.common.api.j<com.google.android.gms.auth.api.signin.d>() {
                @Override
                public void a(com.google.android.gms.auth.api.signin.d r) {
                    signInMethod = "GOOGLE";
                    googleAccount = r.a();
                    firebaseAuthWithProvider();
                }
            });

        }
    }

    /**
     * Holds "", GOOGLE or FACEBOOK. It is set before firebaseAuthWithProvider runs and is read by
     * signOut.
     */
    private String signInMethod = "";

    /**
     * Builds a credential for the recorded provider and hands it to firebaseAuth.a. The completion
     * callback passes firebaseAuth.a() to firebaseSignIn when task.b() is true, and null
     * otherwise. Google needs a non-null account with a non-null b(). Facebook first fetches the
     * profile, so userEmail and userPhotoUrl are set before the credential is built.
     */
    public void firebaseAuthWithProvider() {

        hideLoginViews();

        if ((signInMethod.equals("GOOGLE")) && (googleAccount !=null)) {
            if (googleAccount.b() == null)
                return;
            com.google.firebase.auth.b credential = com.google.firebase.auth.l.a(googleAccount.b(), null);
            userEmail = googleAccount.c();
            // A missing photo becomes "", so the JavaScript built in firebaseSignIn never contains
            // the text null.
            userPhotoUrl = googleAccount.h() == null ? "" : googleAccount.h().toString();

            firebaseAuth.a(credential).a(MainActivity.this, new c<com.google.firebase.auth.c>() {
                @Override
                public void a(f<com.google.firebase.auth.c> task) {
                    if (task.b()) {
                        // Sign in success
                        g user = firebaseAuth.a();
                        firebaseSignIn(user);
                    } else {
                        firebaseSignIn(null);
                    }
                }
            });
        }
        else if (signInMethod.equals("FACEBOOK")) {



            com.facebook.i request = com.facebook.i.a(
                    com.facebook.a_2.a(),
                    new com.facebook.i.c() {
                        @Override
                        public void a(
                                JSONObject object,
                                com.facebook.l response) {
                            try {
                                // A response without picture.data.url throws JSONException, which
                                // is only printed, so no Firebase call follows. A missing email
                                // becomes "" through optString.
                                userPhotoUrl = object.getJSONObject("picture").getJSONObject("data").getString("url");
                                userEmail = object.optString("email");
                                com.google.firebase.auth.b credential = com.google.firebase.auth.f.a(com.facebook.a_2.a().b());

                                firebaseAuth.a(credential).a(MainActivity.this, new c<com.google.firebase.auth.c>() {
                                    @Override
                                    public void a(f<com.google.firebase.auth.c> task) {
                                        if (task.b()) {
                                            // Sign in success
                                            g user = firebaseAuth.a();
                                            firebaseSignIn(user);
                                        } else {
                                            firebaseSignIn(null);
                                        }
                                    }
                                });


                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    });
            Bundle parameters = new Bundle();
            // Requests exactly the fields read in the callback above. picture.type(large) asks for
            // the large picture variant.
            parameters.putString("fields", "id,email,name,picture.type(large)");
            request.a(parameters);
            request.j();

        }

    }


    public void startGoogleSignIn() {
        Intent signInIntent = com.google.android.gms.auth.api.a_2
                .h.a(googleApiClient);
        startActivityForResult(signInIntent, REQUEST_CODE_SIGN_IN);
    }


    /**
     * Any other request code goes to callbackManager, the object registered with
     * facebookLoginButton together with its callback.
     */
    @Override
    public void onActivityResult(int rc, int res, Intent data) {
        super.onActivityResult(rc, res, data);

        if (rc == REQUEST_CODE_SIGN_IN) {
            com.google.android.gms.auth.api.signin.d result =  com.google.android.gms.auth.api.a_2
                    .h.a(data);
            this.signInMethod = "GOOGLE";
            // If the result has no account, firebaseAuthWithProvider returns without doing
            // anything.
            this.googleAccount =  result.a();
            logError(  result.b() +  " , " + result.toString() + " , " + googleAccount);
            firebaseAuthWithProvider();
        }else {
            callbackManager.a(rc, res, data);
        }
    }


    @Override
    public void onBackPressed() {

        // Back steps through the WebView history first, and leaves the activity only when there is
        // no history left.
        if (webView.canGoBack())
            webView.goBack();
        else
            super.onBackPressed();
    }

    /**
     * Intercepts page navigation. ezbiz: URLs act as app commands, and tel, sms, mailto, paypal,
     * http and https links open in other apps. Any other scheme loads in the WebView.
     */
    private class EzbizWebViewClient extends WebViewClient {


        private boolean handleUrl(Uri url) {
            String scheme =  url.getScheme();
            // Every ezbiz: URL is consumed, even one with an unknown host, so none of them ever
            // loads in the WebView.
            if (scheme.equals("ezbiz")){
                String host = url.getHost();
                // Gives the page the current emailFCMToken and calls its doEmailSignIn, and also
                // tries the native provider sign-in.
                if (host.equals("silence_signin")) {

                    webView.evaluateJavascript("emailFCMToken='" + FirebaseInstanceId.a().e() + "';  doEmailSignIn();", null);
                    trySilentSignIn();
                    return true;
                }
                if (host.equals("signin")) {
                    showLoginViews();
                    return true;
                }
                if (host.equals("signout")) {
                    signOut();
                    return true;
                }
                if (host.equals("clear_cache")) {
                    clearWebCache();
                    return true;
                }
                if (host.equals("reload") || host.equals("change_entity") || host.equals("reset_entity")) {
                    if (host.equals("change_entity")) {
                        String connectHost = url.getQueryParameter("host");
                        SharedPreferences.Editor editor = getPreferences(MODE_PRIVATE).edit();
                        editor.putString("connect_url",connectHost);
                        editor.putString("connect_icon", url.getQueryParameter("icon"));
                        editor.putString("connect_name",url.getQueryParameter("name"));
                        // commit writes synchronously, so the loadEntityPage call below already
                        // sees the new values.
                        editor.commit();
                    }
                    if (host.equals("reset_entity")) {
                        SharedPreferences.Editor editor = getPreferences(MODE_PRIVATE).edit();
                        editor.remove("connect_url");
                        editor.remove("connect_icon");
                        editor.remove("connect_name");
                        editor.commit();
                    }
                    loadEntityPage();
                    return true;
                }
                return true;
            }
            else if (scheme.equals("tel") ||
                     scheme.equals("sms") ||
                     scheme.equals("mailto") ||
                     scheme.equals("paypal")){
                Intent intent = new Intent(Intent.ACTION_VIEW, url);
                startActivity(intent);
                return true;
            }
            else if (scheme.equals("http") || scheme.equals("https")){
                // Every http or https link the page navigates to opens in another app, in an
                // adjacent window where multi-window allows it.
                Intent intent = new Intent(Intent.ACTION_VIEW, url).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_LAUNCH_ADJACENT);
                MainActivity.this.startActivity(intent);
                return true;
            }
            return false;
        }

        /**
         * This overload (API 24 and up) and the older string overload both route to handleUrl, so
         * every Android version applies the same rules.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return handleUrl(request.getUrl());
        }

        @SuppressWarnings("deprecation")
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return handleUrl(Uri.parse(url));
        }

        @Override
        public void onPageFinished(WebView view, String url) {


        }


    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        logTask("ON CREATE ");

        setContentView(R.layout.activity_main);
        initialize();

    }
    @Override
    public void onResume(){
        super.onResume();
        // On launch this runs right after the reloadContent in initialize. pageLoaded is then
        // already true, so unless the device is offline it only calls ezm.updateScreen().
        reloadContent();
    }

    @Override
    protected void onStart () {
        super.onStart();
        // Registrer BroadcastCallbacks
        android.support.v4.content.d.a(this).a(dataReceiver, new IntentFilter("EzbizData"));
        // Both branches register the connectivity receiver at runtime on API 23 and up. Below API
        // 23 it is never registered.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
            }
        }
    }

    @Override
    protected void onStop () {
        super.onStop();
        // Deregister BroadcastCallbacks
        android.support.v4.content.d.a(this).a(dataReceiver);

        // These API checks must match those in onStart, because unregistering a receiver that was
        // never registered throws an exception.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            unregisterReceiver(connectivityReceiver);
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                unregisterReceiver(connectivityReceiver);
            }
        }
    }
}
