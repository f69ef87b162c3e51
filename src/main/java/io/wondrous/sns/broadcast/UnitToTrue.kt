/*
 * Maps every Unit emission to true, which turns bare events into flags.
 */
package io.wondrous.sns.broadcast

internal object UnitToTrue : (Unit) -> Boolean {
    override fun invoke(it: Unit): Boolean = true
}
