/*
 * Boolean function that ignores its input and returns false for every value.
 */
package io.wondrous.sns.battles

internal object AlwaysFalseBoolean : (Boolean) -> Boolean {

    override fun invoke(it: Boolean): Boolean = false
}
