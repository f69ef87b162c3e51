/*
 * Ignores its boolean input and returns the same fixed tooltip text.
 */
package io.wondrous.sns.nextguest

internal object JoinTooltipMessage : (Boolean) -> String {

    override fun invoke(b: Boolean) = "Join tooltip shown"
}
