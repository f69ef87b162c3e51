/*
 * Builds a contest preview fragment for the left battler in COMPACT display mode.
 * ContestPreviewFactory uses the two-argument form instead. The broadcasting flag is read from the
 * fragment's callback each time this is invoked.
 */
package io.wondrous.sns

import io.wondrous.sns.broadcast.contest.BroadcastContestPreviewFragment
import io.wondrous.sns.broadcast.contest.view.DisplayMode
import io.wondrous.sns.data.model.SnsUserDetails

internal class LeftBattlerContestPreviewFactory(
    private val leftBattler: SnsUserDetails,
    private val fragment: BroadcastFragment
) : Function0<BroadcastContestPreviewFragment> {
    override fun invoke(): BroadcastContestPreviewFragment =
        BroadcastContestPreviewFragment.createInstance(
            this.leftBattler.tmgUserId,
            this.fragment.callback.isBroadcasting,
            DisplayMode.COMPACT
        )
}
