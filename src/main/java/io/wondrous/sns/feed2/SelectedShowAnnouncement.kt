/*
 * Pairs a show announcement with its modal flag in a ShowDisplay, without changing either value.
 */
package io.wondrous.sns.feed2

import io.wondrous.sns.data.model.announcement.ShowAnnouncement

private object SelectedShowAnnouncement : ((ShowAnnouncement, Boolean) -> ShowDisplay) {
    override fun invoke(show: ShowAnnouncement, isModal: Boolean): ShowDisplay {
        return ShowDisplay(show, isModal)
    }
}
