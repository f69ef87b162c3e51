/*
 * True only when the tab index is 2 and the flag is false.
 */
package io.wondrous.sns.miniprofile

internal object MiniProfileViewModelLambda14 : Function2<Int, Boolean, Boolean> {
    override fun invoke(tab: Int, enabled: Boolean): Boolean = tab == 2 && !enabled

}
