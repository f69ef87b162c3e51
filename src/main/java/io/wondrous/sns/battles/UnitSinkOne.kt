/*
 * Ignores its argument and returns Unit; a no-op Function1 for callbacks.
 */
package io.wondrous.sns.battles

object UnitSinkOne : Function1<Any, Unit> {
    override fun invoke(it: Any) = Unit
}
