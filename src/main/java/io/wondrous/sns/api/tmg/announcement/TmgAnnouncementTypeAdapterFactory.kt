/*
 * Builds the Gson type adapter factory that reads each announcement's "type" field and picks the
 * matching TmgAnnouncement subclass to deserialize into. This lets the items of one
 * TmgAnnouncementResponse hold mixed kinds.
 */
package io.wondrous.sns.api.tmg.announcement

import com.google.gson.TypeAdapterFactory
import com.meetme.gson.adapters.runtime.RuntimeTypeAdapterFactory
import io.wondrous.sns.api.tmg.announcement.model.TmgAnnouncement
import io.wondrous.sns.api.tmg.announcement.model.TmgContestAnnouncement
import io.wondrous.sns.api.tmg.announcement.model.TmgShowAnnouncement
import io.wondrous.sns.api.tmg.announcement.model.TmgUnsupportedAnnouncement
import io.wondrous.sns.api.tmg.announcement.model.TmgUserAnnouncement
import io.wondrous.sns.api.tmg.announcement.model.TmgWebLinkAnnouncement
import kotlin.jvm.JvmStatic

object TmgAnnouncementTypeAdapterFactory {
    /**
     * JvmStatic lets Java callers call create() directly, without going through INSTANCE.
     */
    @JvmStatic fun create(): TypeAdapterFactory {
        // Type values announcement, show, user and contest map to their subclasses.
        // TmgUnsupportedAnnouncement is registered as the default subtype for other values.
        return RuntimeTypeAdapterFactory.of(TmgAnnouncement::class.java, "type", true)
            .registerSubtype(TmgWebLinkAnnouncement::class.java, "announcement")
            .registerSubtype(TmgShowAnnouncement::class.java, "show")
            .registerSubtype(TmgUserAnnouncement::class.java, "user")
            .registerSubtype(TmgContestAnnouncement::class.java, "contest")
            .registerDefaultSubtype(TmgUnsupportedAnnouncement::class.java)
    }
}
