package io.wondrous.sns.data.config;

import androidx.annotation.Nullable;

import io.wondrous.sns.data.model.feed.SnsSearchFilters;

public interface FeedConfig {

    /**
     * Deprecated but still abstract, so every implementation must keep providing it.
     */
    @kotlin.Deprecated(message = "Use {@link LiveConfig.videoFeedConfig} instead")
    boolean isAdvancedFiltersEnabled();

    /**
     * This returns the SnsSearchFilters to be used when a filter has not been set.
     */
    @Nullable
    SnsSearchFilters getDefaultFilters();
    boolean isForYouTabEnabled();

    boolean canChangeTopBarColors();
}
