package io.wondrous.sns.feed2

import io.wondrous.sns.data.model.announcement.WebLinkAnnouncement

/**
 * Returns the whole WebLinkAnnouncement, not just its URL, for the modal.
 */
private object OpenWebLinkAnnouncementModalLinkFunction : Function1<WebLinkDisplay, WebLinkAnnouncement> {
    override operator fun invoke(it: WebLinkDisplay): WebLinkAnnouncement = it.webLink
}
