package io.wondrous.sns.data.config;

import unnamed.FeedbackConfigHelper;

/**
 * The feedback module of the live feed. Every method has a default, given by
 * {@link FeedbackConfigHelper}.
 */
public interface FeedbackConfig {

    default boolean isLiveFeedbackModuleEnabled() {
        return FeedbackConfigHelper.isFeedbackVisible(this);
    }

    default boolean isLiveFeedbackModuleOnlyForEnglish() {
        return FeedbackConfigHelper.isFeedbackSupported(this);
    }

    /**
     * The address feedback is sent to.
     */
    default String getLiveFeedbackModuleEmail() {
        return FeedbackConfigHelper.getFeedbackEmail(this);
    }
}
