/*
 * Mutable holder for an advertising id string, which kind of id it is, and whether tracking is
 * enabled.
 */
package com.belranix.android.utils;

public class AdvertisingIdWrapper {

    public static enum ADVERTISING_ID_TYPE {ADVERTISING_ID, ANDROID_ID}

    ;

    private String advertisingId;
    private ADVERTISING_ID_TYPE idType;
    private boolean trackingEnabled;

    public String getAdvertisingId() {
        return advertisingId;
    }

    /**
     * Returns false for ANDROID_ID and also while idType is unset and still null.
     */
    public boolean isAdvertisingIdType() {
        return (idType == ADVERTISING_ID_TYPE.ADVERTISING_ID);
    }

    /**
     * False until setTrackingEnabled is called.
     */
    public boolean isTrackingEnabled() {
        return trackingEnabled;
    }

    public void setAdvertisingId(String advertisingId) {
        this.advertisingId = advertisingId;
    }

    public void setIdType(ADVERTISING_ID_TYPE idType) {
        this.idType = idType;
    }

    public void setTrackingEnabled(boolean trackingEnabled) {
        this.trackingEnabled = trackingEnabled;
    }
}
