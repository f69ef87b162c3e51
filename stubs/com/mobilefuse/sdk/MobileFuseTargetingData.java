// Stand-in for the MobileFuse SDK's targeting settings (com.mobilefuse.sdk.MobileFuseTargetingData);
// the SDK is not served by the registry. It keeps the values it is given.
package com.mobilefuse.sdk;

public final class MobileFuseTargetingData {
    private static volatile String selmeMexEnvelope;
    private static volatile boolean allowLocation;

    private MobileFuseTargetingData() {
    }

    public static void setSelmeMexEnvelope(String envelope) {
        selmeMexEnvelope = envelope;
    }

    public static String getSelmeMexEnvelope() {
        return selmeMexEnvelope;
    }

    public static void setAllowLocation(boolean allow) {
        allowLocation = allow;
    }

    public static boolean isLocationAllowed() {
        return allowLocation;
    }
}
