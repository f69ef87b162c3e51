/*
 * Returns the given Boolean unchanged, acting as an identity mapping.
 */
package io.wondrous.sns.miniprofile

internal object MiniProfileViewModelLambda17 :Function1<Boolean, Boolean> {

    override fun invoke(it: Boolean): Boolean= it
}
