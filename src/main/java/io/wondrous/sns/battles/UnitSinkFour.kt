/*
 * Discards any argument and returns Unit, for callers needing a Function1.
 */
package io.wondrous.sns.battles

object UnitSinkFour : Function1<Any, Unit> {
    override fun invoke(it: Any) = Unit
}
