/*
 * Gets an optional network user id from a params update by passing its video to SnsUtils. The
 * video may be null, and the result is wrapped with toOption.
 */
package io.wondrous.sns.miniprofile

import io.wondrous.sns.miniprofile.MiniProfileViewModel.ParamsUpdate
import io.wondrous.sns.util.SnsUtils
import sns.option.Option
import sns.option.toOption

internal object BroadcasterUserIdMapper : (ParamsUpdate) -> Option<String> {
    override fun invoke(update: ParamsUpdate): Option<String> {
        return SnsUtils.getTmgUserNetworkId(update.video).toOption()
    }
}
