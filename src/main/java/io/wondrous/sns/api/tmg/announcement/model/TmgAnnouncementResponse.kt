/*
 * Holds one page returned by getAnnouncements: its items, each a TmgAnnouncement subtype, and a
 * nullable nextCursor.
 */
package io.wondrous.sns.api.tmg.announcement.model

import com.google.gson.annotations.SerializedName

data class TmgAnnouncementResponse(
    @SerializedName("items") val items: List<TmgAnnouncement>,
    @SerializedName("nextCursor") val nextCursor: String?
)
