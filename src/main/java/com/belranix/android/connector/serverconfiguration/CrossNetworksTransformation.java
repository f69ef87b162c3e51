/*
 * Jackson-filled lookup from a placement id to a long value taken from the "entries" object;
 * getTransformation returns 0 for a null or empty id, a null map or an absent key.
 */
package com.belranix.android.connector.serverconfiguration;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Map;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CrossNetworksTransformation {

    @JsonProperty("entries")
    private Map<String, Long> mTransformations;

    public long getTransformation(String placementId) {
        if (placementId == null) {
            return 0;
        }
        // A stored 0 and a missing entry both return 0 here, so callers use hasTransformation to
        // tell them apart.
        if (hasTransformation(placementId)) {
            return mTransformations.get(placementId);
        } else {
            return 0;
        }
    }

    public boolean hasTransformation(String placementId) {
        return !TextUtils.isEmpty(placementId) && mTransformations != null && mTransformations.containsKey(placementId);
    }
}
