/*
 * Discards any non-null value it receives and returns Unit, with no side effects.
 */
package io.wondrous.sns.nextguest

object UnitAdapter1 : (Any) -> Unit {
    override fun invoke(value: Any) {}
}
