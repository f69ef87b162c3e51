package com.mopub.nativeads;

import android.app.Activity;

/**
 * {@link MoPubStreamAdPlacer} that positions ads through a {@link ServerPositioningSource}.
 */
class LocalExtrasMoPubStreamPlacer extends MoPubStreamAdPlacer {
    /**
     * @param activity The activity for the stream ad placer.
     * @param adSource The {@link NativeAdSource} to load ads from.
     */
    LocalExtrasMoPubStreamPlacer(Activity activity, NativeAdSource adSource) {
        // Positions always come from a new ServerPositioningSource built on the same activity.
        super(activity, adSource, new ServerPositioningSource(activity));
    }
}
