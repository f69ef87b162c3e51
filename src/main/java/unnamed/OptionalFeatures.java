/*
 * Reports the Feature array given at construction as a module's optional features;
 * getOptionalFeatures returns that same array, so later changes to it are visible to callers.
 */
package unnamed;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.OptionalModuleApi;

public final class OptionalFeatures implements OptionalModuleApi {
    public final Feature[] features;

    public OptionalFeatures(Feature[] features) {
        this.features = features;
    }

    @Override
    public final Feature[] getOptionalFeatures() {
        Feature[] defaultFeatures = OptionalModuleFeatures.FEATURES;
        return this.features;
    }
}
