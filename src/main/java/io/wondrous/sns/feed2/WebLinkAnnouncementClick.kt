/*
 * Pairs a web link announcement with its modal flag in a WebLinkDisplay, passing both values
 * through unchanged.
 */
package io.wondrous.sns.feed2

import io.wondrous.sns.data.model.announcement.WebLinkAnnouncement

private object WebLinkAnnouncementClick : ((WebLinkAnnouncement, Boolean) -> WebLinkDisplay) {
    override fun invoke(show: WebLinkAnnouncement, isModal: Boolean): WebLinkDisplay {
        return WebLinkDisplay(show, isModal)
    }
}
