package io.wondrous.sns.data.config;

/**
 * Treasure drops: whether the feature is on, and who may start one.
 */
public interface TreasureDropConfig {

    boolean isEnabled();

    boolean isStartEnabledForStreamer();

    boolean isStartEnabledForViewer();
}
