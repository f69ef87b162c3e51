/*
 * Ignores any input value and returns Unit, keeping only the signal.
 */
package io.wondrous.sns.nextguest

public object SpecialToUnit3 : (Any) -> Unit {

    override fun invoke(it: Any) = Unit
}
