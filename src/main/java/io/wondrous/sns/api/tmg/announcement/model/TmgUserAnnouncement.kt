/*
 * User announcement, built when an item's type is "user". It pairs its announcementId with the
 * user details.
 */
package io.wondrous.sns.api.tmg.announcement.model

import com.google.gson.annotations.SerializedName

data class TmgUserAnnouncement(
    @SerializedName("announcementId") val id: String,
    @SerializedName("details") val details: TmgUserAnnouncementDetails
) : TmgAnnouncement()
