/*
 * Extracts optional user details from a ParamsUpdate and ignores the Boolean argument.
 */
package io.wondrous.sns.miniprofile

import io.wondrous.sns.data.model.SnsUserDetails
import sns.option.Option
import sns.option.toOption

internal object OpenStreamerProfileUserDetails :
    (Boolean, MiniProfileViewModel.ParamsUpdate) -> Option<SnsUserDetails> {
    /**
     * A null video gives an empty Option; otherwise the video's userDetails is wrapped through
     * toOption.
     */
    override fun invoke(b: Boolean, paramsUpdate: MiniProfileViewModel.ParamsUpdate): Option<SnsUserDetails> =
        paramsUpdate.video?.let { it.userDetails.toOption() } ?: Option.empty()
}
