package unnamed;

/**
 * Told when the feature plans have been loaded (the FEATURES_PLAN_LOADED broadcast).
 */
public interface FeaturesPlan {

    void onFeaturesPlanLoaded();
}
