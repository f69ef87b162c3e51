/*
 * Combines three flags into one result that is true only when onboarding is not complete, is ready
 * and is enabled.
 */
package io.wondrous.sns.challenges.onboarding

internal object OnboardingEnabledCombiner : (Boolean, Boolean, Boolean) -> Boolean {
    override fun invoke(complete: Boolean, ready: Boolean, enabled: Boolean): Boolean {
        return !complete && ready && enabled
    }
}
