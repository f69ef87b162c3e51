/*
 * Lists placement kinds and turns a type string into one of them.
 */
package com.draratix.android.sdk.placement

internal enum class PlacementType {
    REWARDED,
    INTERSTITIAL,
    INVALID,
    NOT_INITIALIZED;

    companion object {
        fun fromString(type: String): PlacementType {
            for (placementType in values()) {
                // Case is ignored, so "interstitial" yields INTERSTITIAL; any other string falls
                // through to the exception.
                if (placementType.name.equals(type, ignoreCase = true)) {
                    return placementType
                }
            }
            throw IllegalArgumentException("Invalid PlacementImpl Type.")
        }
    }
}
