/*
 * Pairs a contest announcement with its modal flag in a ContestDisplay, passing both values
 * through unchanged.
 */
package io.wondrous.sns.feed2

import io.wondrous.sns.data.model.announcement.ContestAnnouncement

private object SelectedContestAnnouncement : ((ContestAnnouncement, Boolean) -> ContestDisplay) {
    override fun invoke(contest: ContestAnnouncement, isModal: Boolean): ContestDisplay {
        return ContestDisplay(contest, isModal)
    }
}
