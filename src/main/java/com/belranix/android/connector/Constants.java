package com.belranix.android.connector;

import com.belranix.android.BaseConstants;

/**
 * Build switches and fixed values of the app.
 */
public class Constants {
    public static final boolean DEBUG_LOG = false;
    public static final boolean INTERNAL_BUILD = false;

    /** Which network this build is: the Flurv (Belranix) app, not the Boyahoy one. */
    public static final boolean IS_BELRANIX = true;
    public static final boolean IS_BOYAHOY = false;

    public static final boolean DEBUG_TEST_POPUPS = false;
    public static final boolean DEBUG_TEST_BILLING = false;
    public static final boolean DEBUG_AUDIO_RECORDING = false;
    public static final boolean TEST_EMAIL_SUGGESTIONS = false;
    public static final boolean TEST_CAPTCHA = false;
    public static final boolean testVip = false;

    /** When set, the router opens DEBUG_START_ACTIVITY_CLASS instead of the next screen. */
    public static final boolean DEBUG_START_ACTIVITY = false;
    public static final Class<?> DEBUG_START_ACTIVITY_CLASS = null;

    public static final String APP_NAME = "Flurv";
    public static final String PACKAGE_NAME = "com.flurv.android";
    public static final String BASE_DOMAIN = "flurv";

    /** The application code the server knows this app by. */
    public static final String BELRANIX_APPLICATION_CODE = "flurv_android";
    public static final String APP_SPECIFIC_STRING = BELRANIX_APPLICATION_CODE;

    /** Keys of outside services; none is configured in this build. */
    public static final String PUBLIC_KEY_BASE64 = "";
    public static final String TWIN_PRIME_KEY = "";

    public static final String DM_NETWORK = "FLURV";
    public static final String DM_TYPE = "android";

    /** Server addresses, from the server setting (see BaseConstants). */
    public static final String BASE_SOAP_URL = BaseConstants.httpServerUrl;
    public static final String CHAT_AUDIO_URL = BaseConstants.httpServerUrl + "/chat/uploadAudio";

    public static boolean isLoggingEnabled() {
        return DEBUG_LOG;
    }
}
