package unnamed;

import com.belranix.android.activityfeatures.LocationFeature;

import android.location.Location;

import io.wondrous.sns.data.config.NearbyMarqueeConfigOptions;

/**
 * The nearby marquee when the host app does not set it: everybody (no gender filter), around the
 * device's last known location (a location without a fix when none is known).
 */
public final class NearbyMarqueeConfigDefaults {

    private NearbyMarqueeConfigDefaults() {
    }

    public static String getNearbyMarqueeGenderFilter(NearbyMarqueeConfigOptions config) {
        return "";
    }

    public static Location getNearbyMarqueeLocation(NearbyMarqueeConfigOptions config) {
        Location location = LocationFeature.Companion.getLastLocation();
        return location != null ? location : new Location("");
    }
}
