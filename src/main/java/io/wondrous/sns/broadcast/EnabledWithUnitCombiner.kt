/*
 * Works as a withLatestFrom combiner: it keeps the enabled flag and drops the Unit value, so the
 * other stream affects only when values are emitted.
 */
package io.wondrous.sns.broadcast

internal object EnabledWithUnitCombiner : (Boolean, Unit) -> Boolean {
    override fun invoke(enabled: Boolean, unit: Unit): Boolean = enabled
}
