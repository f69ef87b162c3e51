package unnamed;

import android.os.Bundle;

import com.meetme.util.android.Bundles;

/**
 * The parameters of a tracked event.
 */
public final class TrackingParams {

    private TrackingParams() {
    }

    public static Bundle of(String key, String value) {
        return Bundles.of(key, value);
    }
}
