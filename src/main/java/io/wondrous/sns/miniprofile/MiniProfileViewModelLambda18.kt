/*
 * Tests whether a params update carries a video; a null video gives false.
 */
package io.wondrous.sns.miniprofile

internal object MiniProfileViewModelLambda18: Function1<MiniProfileViewModel.ParamsUpdate, Boolean> {

    override fun invoke(paramsUpdate: MiniProfileViewModel.ParamsUpdate): Boolean = paramsUpdate.video != null
}
