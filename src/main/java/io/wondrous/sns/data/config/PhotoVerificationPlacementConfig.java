package io.wondrous.sns.data.config;

/**
 * The photo verification badge settings of one placement.
 */
public interface PhotoVerificationPlacementConfig {

    boolean isEnabled();
}
