package io.wondrous.sns.feed2

import io.wondrous.sns.data.config.LiveConfig

/**
 * True only when the announcements config enables modal display.
 */
private object IsAnnouncementModalFunction : Function1<LiveConfig, Boolean> {
    override operator fun invoke(it: LiveConfig): Boolean = it.announcementsConfig.modalDisplayEnabled
}
