/*
 * Inverts the visibility flag, so true gives false and false gives true.
 */
package io.wondrous.sns.challenges.onboarding

internal object StepTriggeredNegate : (Boolean) -> Boolean {
    override fun invoke(visible: Boolean): Boolean {
        return !visible
    }
}
