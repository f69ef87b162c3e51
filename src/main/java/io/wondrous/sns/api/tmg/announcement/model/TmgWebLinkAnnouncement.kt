/*
 * Web link announcement, built when an item's type is "announcement". It pairs its id with
 * TmgWebLinkDetails.
 */
package io.wondrous.sns.api.tmg.announcement.model

import com.google.gson.annotations.SerializedName

data class TmgWebLinkAnnouncement(
    @SerializedName("announcementId") val id: String,
    @SerializedName("details") val details: TmgWebLinkDetails
) : TmgAnnouncement()
