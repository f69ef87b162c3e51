/*
 * A no-op consumer: takes any argument and returns only Unit.
 */
package io.wondrous.sns.battles

object UnitSinkTwo : Function1<Any, Unit> {
    override fun invoke(it: Any) = Unit
}
