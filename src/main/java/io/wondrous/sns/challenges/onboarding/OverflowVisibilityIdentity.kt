/*
 * Returns the given visibility flag unchanged, as a Boolean-to-Boolean function.
 */
package io.wondrous.sns.challenges.onboarding

internal object OverflowVisibilityIdentity : (Boolean) -> Boolean {
    override fun invoke(visible: Boolean): Boolean {
        return visible
    }
}
