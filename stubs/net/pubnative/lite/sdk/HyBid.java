// Stand-in for PubNative's HyBid SDK settings (net.pubnative.lite.sdk.HyBid); the SDK is not served by
// the registry. It keeps the values it is given.
package net.pubnative.lite.sdk;

public final class HyBid {
    private static volatile boolean locationTrackingEnabled = true;

    private HyBid() {
    }

    public static void setLocationTrackingEnabled(boolean enabled) {
        locationTrackingEnabled = enabled;
    }

    public static boolean isLocationTrackingEnabled() {
        return locationTrackingEnabled;
    }
}
