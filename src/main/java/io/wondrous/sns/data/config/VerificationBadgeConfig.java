package io.wondrous.sns.data.config;

import androidx.annotation.NonNull;

/**
 * The verification badge: whether it shows, how often its introduction is shown, and per placement.
 */
public interface VerificationBadgeConfig {

    boolean isEnabled();

    long getIntroIntervalMillis();

    @NonNull
    VerificationBadgePlacementConfig getPlacementConfig(@NonNull String placement);

    boolean isPlacementEnabled(@NonNull String placement);

    /**
     * @deprecated placements are named; the number is taken as the placement name.
     */
    @Deprecated
    default boolean isPlacementEnabled(int placement) {
        return isPlacementEnabled(String.valueOf(placement));
    }
}
