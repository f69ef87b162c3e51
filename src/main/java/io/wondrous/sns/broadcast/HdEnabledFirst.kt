/*
 * Selects the first value of a pair of booleans.
 */
package io.wondrous.sns.broadcast

internal object HdEnabledFirst : (Pair<Boolean, Boolean>) -> Boolean {
    override fun invoke(pair: Pair<Boolean, Boolean>) = pair.first
}
