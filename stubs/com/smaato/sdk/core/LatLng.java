// Stand-in for the Smaato SDK's location value (com.smaato.sdk.core.LatLng).
package com.smaato.sdk.core;

public final class LatLng {
    private final double latitude;
    private final double longitude;
    private final float locationAccuracy;
    private final long locationTimestamp;

    public LatLng(double latitude, double longitude, float locationAccuracy, long locationTimestamp) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.locationAccuracy = locationAccuracy;
        this.locationTimestamp = locationTimestamp;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getLocationAccuracy() {
        return locationAccuracy;
    }

    public long getLocationTimestamp() {
        return locationTimestamp;
    }
}
