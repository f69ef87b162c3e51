package com.belranix.android.connector;

import java.util.List;

/**
 * Where the feature plans (the features that points unlock) come from; FeaturePlans looks plans
 * up in this list.
 */
public interface FeaturePlanProvider {
    List<FeaturePlan> getFeaturePlans();
}
