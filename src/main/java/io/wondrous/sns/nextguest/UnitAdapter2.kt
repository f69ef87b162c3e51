/*
 * Accepts any non-null value, ignores it, and returns Unit without doing anything.
 */
package io.wondrous.sns.nextguest

object UnitAdapter2 : (Any) -> Unit {
    override fun invoke(value: Any) {}
}
