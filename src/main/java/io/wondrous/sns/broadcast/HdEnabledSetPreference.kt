package io.wondrous.sns.broadcast

import io.wondrous.sns.data.model.SnsUserDetails
import unnamed.ou8

/**
 * The preference is keyed by tmgUserId; the result carries the isEnabled given at construction.
 */
internal class HdEnabledSetPreference(
    private val viewModel: BroadcastViewModel,
    private val isEnabled: Boolean
) : (SnsUserDetails) -> ou8<Boolean> {
    override fun invoke(details: SnsUserDetails): ou8<Boolean> =
        viewModel.subscriberHdStreamPreference.set(details.tmgUserId, isEnabled)
            .h(ou8.just(isEnabled))
}
