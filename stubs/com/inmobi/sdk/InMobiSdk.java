// Stand-in for the InMobi SDK entry point (com.inmobi.sdk.InMobiSdk). It initialises locally and
// keeps the consent and targeting values it is given; it loads no ads.
package com.inmobi.sdk;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

public final class InMobiSdk {
    public enum Gender {
        FEMALE, MALE
    }

    private static volatile Context context;
    private static volatile boolean initialized;
    private static volatile JSONObject consent;
    private static volatile int age = -1;
    private static volatile Gender gender;
    private static volatile Location location;
    private static volatile String keywords;

    private InMobiSdk() {
    }

    /**
     * accountId is never checked or sent: the listener always gets null, meaning success, on a
     * later main-thread turn, whereas the InMobi SDK reports an error for an invalid account id.
     */
    public static void init(Context context, String accountId, JSONObject consentObject,
                            SdkInitializationListener listener) {
        InMobiSdk.context = context.getApplicationContext();
        consent = consentObject;
        new Handler(Looper.getMainLooper()).post(() -> {
            initialized = true;
            if (listener != null) {
                listener.onInitializationComplete(null);
            }
        });
    }

    public static boolean isSDKInitialized() {
        return initialized;
    }

    public static Context getContext() {
        return context;
    }

    public static void updateGDPRConsent(JSONObject consentObject) {
        consent = consentObject;
    }

    public static JSONObject getConsent() {
        return consent;
    }

    public static void setAge(int age) {
        InMobiSdk.age = age;
    }

    public static int getAge() {
        return age;
    }

    public static void setGender(Gender gender) {
        InMobiSdk.gender = gender;
    }

    public static Gender getGender() {
        return gender;
    }

    public static void setLocation(Location location) {
        InMobiSdk.location = location;
    }

    public static Location getLocation() {
        return location;
    }

    public static void setKeywords(String keywords) {
        InMobiSdk.keywords = keywords;
    }

    public static String getKeywords() {
        return keywords;
    }
}
