/*
 * Callback receiving a shake event together with its integer force.
 */
package com.belranix.android.utils;

public interface ShakeDetector$ShakeListener {
    public void onShake(int force);
}
