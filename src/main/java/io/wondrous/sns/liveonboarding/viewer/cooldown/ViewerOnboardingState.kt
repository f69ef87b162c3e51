package io.wondrous.sns.liveonboarding.viewer.cooldown

/**
 * Where the viewer is in the live onboarding (the first free gift).
 */
enum class ViewerOnboardingState {
    NOT_STARTED,
    STARTED,
    PAUSED,
    FINISHED,
}
