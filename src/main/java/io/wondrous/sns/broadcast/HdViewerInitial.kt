package io.wondrous.sns.broadcast

import io.wondrous.sns.data.model.SnsUserDetails
import unnamed.ou8

/**
 * The initial HD state is looked up by the profile's tmgUserId.
 */
internal class HdViewerInitial(
    private val viewModel: BroadcastViewModel
) : (SnsUserDetails) -> ou8<Boolean> {
    override fun invoke(details: SnsUserDetails): ou8<Boolean> = viewModel.isHdInitiallyEnabled(details.tmgUserId)
}
