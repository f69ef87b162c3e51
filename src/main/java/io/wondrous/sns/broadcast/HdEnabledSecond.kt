/*
 * Selects the second value of a pair of booleans.
 */
package io.wondrous.sns.broadcast

internal object HdEnabledSecond : (Pair<Boolean, Boolean>) -> Boolean {
    override fun invoke(pair: Pair<Boolean, Boolean>) = pair.second
}
