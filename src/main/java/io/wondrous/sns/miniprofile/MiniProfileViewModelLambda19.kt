/*
 * Wraps the update's video user details in an event, ignoring the Boolean argument; a null video
 * or null details throws.
 */
package io.wondrous.sns.miniprofile

import io.wondrous.sns.data.model.LiveDataEvent
import io.wondrous.sns.data.model.SnsUserDetails

internal object MiniProfileViewModelLambda19 : Function2<Boolean?, MiniProfileViewModel.ParamsUpdate, LiveDataEvent<SnsUserDetails>> {

    override fun invoke(dontCare: Boolean?, param: MiniProfileViewModel.ParamsUpdate): LiveDataEvent<SnsUserDetails> = LiveDataEvent(param.video!!.userDetails!!)

}
