/*
 * Tests whether the selected tab index is 0; a null tab gives false.
 */
package io.wondrous.sns.miniprofile

internal object MiniProfileViewModelLambda12 : Function1<Int?, Boolean> {
    override fun invoke(tab: Int?): Boolean = tab != null && tab == 0
}
