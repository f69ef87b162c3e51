/*
 * Takes any non-null value and returns Unit, leaving the value and all state untouched.
 */
package io.wondrous.sns.nextguest

object UnitAdapter3 : (Any) -> Unit {
    override fun invoke(value: Any) {}
}
