/*
 * Extracts a network user id from the update's video through SnsUtils and wraps it as an Option.
 */
package io.wondrous.sns.miniprofile

import io.wondrous.sns.util.SnsUtils
import sns.option.Option
import sns.option.toOption

internal object ToBroadcasterOption : (MiniProfileViewModel.ParamsUpdate) -> Option<String> {
    override fun invoke(it: MiniProfileViewModel.ParamsUpdate): Option<String> =
        SnsUtils.getTmgUserNetworkId(it.video).toOption()
}
