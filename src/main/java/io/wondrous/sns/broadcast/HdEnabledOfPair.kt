/*
 * Returns the HD flag, which is the second half of a uid and HD pair.
 */
package io.wondrous.sns.broadcast

internal object HdEnabledOfPair : Function1<Pair<Int, Boolean>, Boolean> {

    override fun invoke(it: Pair<Int, Boolean>) = it.second
}
