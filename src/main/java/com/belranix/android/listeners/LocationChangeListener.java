/*
 * A single callback signalling that the location changed, without passing any location data.
 */
package com.belranix.android.listeners;

public interface LocationChangeListener {
    public void onLocationChange();
}
