/*
 * Accepts a Long and does nothing with it, returning Unit.
 */
package io.wondrous.sns.economy

internal object LongNoOp : (Long) -> Unit {

    override fun invoke(value: Long) = Unit
}
