// Stand-in for the Fyber SDK's user settings (com.fyber.user.User): it keeps the privacy values.
package com.fyber.user;

import android.content.Context;

public final class User {
    private static volatile Boolean gdprConsent;
    private static volatile String iabUsPrivacyString;

    private User() {
    }

    public static void setGdprConsent(boolean consent, Context context) {
        gdprConsent = consent;
    }

    public static Boolean getGdprConsent() {
        return gdprConsent;
    }

    public static void setIabUsPrivacyString(String privacyString, Context context) {
        iabUsPrivacyString = privacyString;
    }

    public static String getIabUsPrivacyString() {
        return iabUsPrivacyString;
    }
}
