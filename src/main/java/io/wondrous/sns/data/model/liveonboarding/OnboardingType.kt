package io.wondrous.sns.data.model.liveonboarding

/**
 * The steps of the live onboarding whose completion is remembered.
 */
enum class OnboardingType {
    NUE_LIVE_TAB,
    STREAMER_FIRST_GIFT,
    VIEWER_ACTIONS_TRIGGERED,
    VIEWER_INTERSTITIAL,
    VIEWER_FIRST_GIFT
}
