/*
 * Accepts an Int and does nothing, so invoking it has no effect.
 */
package io.wondrous.sns.broadcast.guest

internal object GuestOutsideSelected : Function1<Int, Unit> {

    override fun invoke(it: Int) {}
}
