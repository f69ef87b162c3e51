/*
 * Returns a new, unconfigured AdSelectionConfig.Builder from Android's ad selection API on every
 * call.
 */
package unnamed;

import android.adservices.adselection.AdSelectionConfig;

public abstract class AdSelectionConfigBuilders {

    public static AdSelectionConfig.Builder newBuilder() {
        return new AdSelectionConfig.Builder();
    }
}
