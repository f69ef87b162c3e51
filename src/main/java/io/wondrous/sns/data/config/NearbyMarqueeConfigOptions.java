package io.wondrous.sns.data.config;

import android.location.Location;

import unnamed.NearbyMarqueeConfigDefaults;

/**
 * The nearby marquee of the host app: whom it shows and around which place.
 */
public interface NearbyMarqueeConfigOptions {

    default String getNearbyMarqueeGenderFilter() {
        return NearbyMarqueeConfigDefaults.getNearbyMarqueeGenderFilter(this);
    }

    default Location getNearbyMarqueeLocation() {
        return NearbyMarqueeConfigDefaults.getNearbyMarqueeLocation(this);
    }
}
