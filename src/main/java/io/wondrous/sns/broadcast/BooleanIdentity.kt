/*
 * Returns its Boolean argument unchanged, implementing the (Boolean) -> Boolean function type.
 */
package io.wondrous.sns.broadcast

internal object BooleanIdentity : (Boolean) -> Boolean {

    override fun invoke(enabled: Boolean): Boolean = enabled

}
