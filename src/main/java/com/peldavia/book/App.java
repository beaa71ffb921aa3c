package com.peldavia.book;

import android.app.Application;
import android.support.v7.app.AppCompatDelegate;

import com.facebook.FacebookSdk;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.inmobi.commons.core.SdkContext;
import com.peldavia.book.manager.SettingManager;
import com.peldavia.book.utils.AppUtils;
import com.twitter.sdk.android.core.Twitter;

/**
 * The application: holds the login state every screen reads and sets up the SDKs once at start.
 * MainActivity restores uuid, token and login state from the "user" preferences; until then a
 * logged-out user is uuid "0", token "0".
 */
public class App extends Application {

    private static App sInstance;

    private String uuid = "0";
    private String token = "0";
    private boolean loginState;
    /** Set while LoadService downloads; nothing reads it yet. */
    private boolean isDown;

    public static App getsInstance() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        // AppUtils first: SharedPreferencesUtil, Constant and the Api services use its context.
        AppUtils.init(this);
        SdkContext.setContext(this);
        AppCompatDelegate.setDefaultNightMode(SettingManager.getInstance().isNightMode()
                ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO);

        // Placeholder ids from res/values/config.xml; no real account is behind them.
        FacebookSdk.setApplicationId(getString(R.string.facebook_app_id));
        FacebookSdk.setAutoLogAppEventsEnabled(false);
        FacebookSdk.sdkInitialize(this);
        if (FirebaseApp.getApps(this).isEmpty()) {
            FirebaseApp.initializeApp(this, new FirebaseOptions.Builder()
                    .setApplicationId(getString(R.string.firebase_application_id))
                    .setApiKey(getString(R.string.firebase_api_key))
                    .setProjectId(getString(R.string.firebase_project_id))
                    .build());
        }
        MobileAds.initialize(this);
        Twitter.initialize(this);
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public boolean isLoginState() {
        return loginState;
    }

    public void setLoginState(boolean loginState) {
        this.loginState = loginState;
    }

    public void setIsDown(boolean isDown) {
        this.isDown = isDown;
    }
}
