/*
 * Takes the broadcaster's user details from the video in a params update. The Boolean argument is
 * ignored.
 */
package io.wondrous.sns.miniprofile

import io.wondrous.sns.miniprofile.MiniProfileViewModel.ParamsUpdate
import io.wondrous.sns.data.model.SnsUserDetails
import sns.option.Option
import sns.option.toOption

internal object OpenStreamerProfileParamsSelector
    : (Boolean, ParamsUpdate) -> Option<SnsUserDetails> {
    override fun invoke(unit: Boolean, params: ParamsUpdate): Option<SnsUserDetails> {
        // If either the video or its user details is null, the safe calls give null, and the
        // result falls back to an empty Option.
        return params.video?.userDetails?.toOption() ?: Option.empty()
    }
}
