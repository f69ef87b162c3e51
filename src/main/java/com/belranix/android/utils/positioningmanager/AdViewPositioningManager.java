/*
 * Contract for laying out views in three ad states: no ads, ads shown, and ad animating.
 */
package com.belranix.android.utils.positioningmanager;

import android.view.View;

public interface AdViewPositioningManager {
    void applyPositionsWithNoAds();
    void applyPositionWithAds();
    void applyPositionWhileAdAnimating();
    View getViewCoveredByAd();
}
