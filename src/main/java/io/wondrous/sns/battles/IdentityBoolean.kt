/*
 * Boolean function that returns its argument unchanged, so true stays true and false stays false.
 */
package io.wondrous.sns.battles

internal object IdentityBoolean : (Boolean) -> Boolean {

    override fun invoke(it: Boolean): Boolean = it
}
