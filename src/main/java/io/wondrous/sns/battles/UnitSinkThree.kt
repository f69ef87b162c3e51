/*
 * Accepts any value, does nothing with it, and yields Unit.
 */
package io.wondrous.sns.battles

object UnitSinkThree : Function1<Any, Unit> {
    override fun invoke(it: Any) = Unit
}
