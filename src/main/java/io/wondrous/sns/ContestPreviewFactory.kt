/*
 * Builds a contest preview fragment for the given user. The broadcasting flag is read from the
 * fragment's callback at call time, not at construction.
 */
package io.wondrous.sns

import io.wondrous.sns.broadcast.contest.BroadcastContestPreviewFragment
import io.wondrous.sns.data.model.SnsUserDetails

internal class ContestPreviewFactory(
    private val details: SnsUserDetails,
    private val fragment: BroadcastFragment
) : Function0<BroadcastContestPreviewFragment> {
    override fun invoke(): BroadcastContestPreviewFragment =
        BroadcastContestPreviewFragment.createInstance(this.details.tmgUserId, this.fragment.callback.isBroadcasting)
}
