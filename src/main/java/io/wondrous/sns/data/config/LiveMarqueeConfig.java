package io.wondrous.sns.data.config;

import androidx.annotation.Nullable;

import unnamed.MarqueeConfigDefaults;

/**
 * The live marquee of the host app.
 */
public interface LiveMarqueeConfig {

    /**
     * The gender the marquee's broadcasters are filtered by, or null for all.
     */
    @Nullable
    default String getMarqueeGenderFilter() {
        return MarqueeConfigDefaults.getMarqueeGenderFilter(this);
    }
}
