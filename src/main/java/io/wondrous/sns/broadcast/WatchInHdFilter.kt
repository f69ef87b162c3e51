/*
 * Keeps a Boolean pair only when its second value, paidOnly, is false.
 */
package io.wondrous.sns.broadcast

private object WatchInHdFilter : (Pair<Boolean, Boolean>) -> Boolean {
    override fun invoke(pair: Pair<Boolean, Boolean>): Boolean {
        val (_, paidOnly) = pair
        return !paidOnly
    }
}
