// Stand-in for the Smaato SDK (com.smaato.android.sdk:smaato-sdk-core), which the registry does not
// serve. It keeps the settings it is given; it loads no ads.
package com.smaato.sdk.core;

import android.app.Application;

public final class SmaatoSdk {
    private static volatile boolean initialized;
    private static volatile String publisherId;
    private static volatile Config config;
    private static volatile boolean coppa;
    private static volatile boolean gpsEnabled;
    private static volatile Integer age;
    private static volatile Gender gender;
    private static volatile LatLng latLng;

    private SmaatoSdk() {
    }

    /**
     * The application argument is ignored here, while the real Smaato SDK uses it to set itself
     * up; this init only stores the config and publisher id and sets the initialized flag.
     */
    public static void init(Application application, Config config, String publisherId) {
        SmaatoSdk.config = config;
        SmaatoSdk.publisherId = publisherId;
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static String getPublisherId() {
        return publisherId;
    }

    public static void setCoppa(boolean coppa) {
        SmaatoSdk.coppa = coppa;
    }

    public static boolean getCoppa() {
        return coppa;
    }

    public static void setGPSEnabled(boolean enabled) {
        gpsEnabled = enabled;
    }

    public static boolean isGPSEnabled() {
        return gpsEnabled;
    }

    public static void setAge(Integer age) {
        SmaatoSdk.age = age;
    }

    public static Integer getAge() {
        return age;
    }

    public static void setGender(Gender gender) {
        SmaatoSdk.gender = gender;
    }

    public static Gender getGender() {
        return gender;
    }

    public static void setLatLng(LatLng latLng) {
        SmaatoSdk.latLng = latLng;
    }

    public static LatLng getLatLng() {
        return latLng;
    }
}
