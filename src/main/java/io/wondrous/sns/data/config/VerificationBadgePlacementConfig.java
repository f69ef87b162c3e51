package io.wondrous.sns.data.config;

/**
 * The verification badge settings of one placement (a screen where the badge may show).
 */
public interface VerificationBadgePlacementConfig {

    boolean isEnabled();
}
