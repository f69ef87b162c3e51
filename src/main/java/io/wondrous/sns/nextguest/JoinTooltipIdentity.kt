/*
 * Returns its Boolean input unchanged, so true stays true and false stays false.
 */
package io.wondrous.sns.nextguest

internal object JoinTooltipIdentity : (Boolean) -> Boolean {
    override fun invoke(value: Boolean) = value
}
