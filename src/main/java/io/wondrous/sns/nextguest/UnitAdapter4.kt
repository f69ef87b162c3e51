/*
 * Swallows any non-null input and returns Unit; calling it has no effect.
 */
package io.wondrous.sns.nextguest

object UnitAdapter4 : (Any) -> Unit {
    override fun invoke(value: Any) {}
}
