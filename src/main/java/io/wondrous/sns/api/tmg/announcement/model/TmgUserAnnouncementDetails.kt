/*
 * Banner and user id for a user announcement.
 */
package io.wondrous.sns.api.tmg.announcement.model

import com.google.gson.annotations.SerializedName

data class TmgUserAnnouncementDetails(
        @SerializedName("bannerImageURL") private val bannerImageUrlPattern: String,
        @SerializedName("userId") val userId: String
) {
    fun getBannerImageUrlForSize(sizeBucket: String): String {
        return bannerImageUrlPattern.replace("@size_bucket", sizeBucket)
    }
}
