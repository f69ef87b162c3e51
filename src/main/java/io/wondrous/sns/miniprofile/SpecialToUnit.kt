/*
 * Discards any input and returns Unit, reducing an event of any type to a plain signal.
 */
package io.wondrous.sns.miniprofile

internal object SpecialToUnit : (Any) -> Unit {
    override fun invoke(any: Any) {}
}
