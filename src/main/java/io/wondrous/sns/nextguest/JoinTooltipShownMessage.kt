/*
 * Ignores its nullable flag and returns the same fixed text, even for null.
 */
package io.wondrous.sns.nextguest

internal object JoinTooltipShownMessage : (Boolean?) -> String {
    override fun invoke(value: Boolean?) = "Join tooltip shown"
}
