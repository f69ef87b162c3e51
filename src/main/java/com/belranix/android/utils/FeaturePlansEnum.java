/*
 * Gives each feature plan a fixed numeric id and finds a plan by its id.
 */
package com.belranix.android.utils;

public enum FeaturePlansEnum {
    WCMO(3),
    SAVE_IMAGE(5);

    private int id;

    FeaturePlansEnum(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    /**
     * Scans every constant and returns null for an unmatched id such as 4.
     */
    public static FeaturePlansEnum getById(int featureId) {
        for (FeaturePlansEnum featurePlan : FeaturePlansEnum.values()) {
            if (featurePlan.getId() == featureId) return featurePlan;
        }
        return null;
    }
}
