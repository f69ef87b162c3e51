/*
 * Banner, web page, user and next show window for a show announcement. The window's start and end
 * are raw Long values, with no conversion here.
 */
package io.wondrous.sns.api.tmg.announcement.model

import com.google.gson.annotations.SerializedName

data class TmgShowDetails(
    @SerializedName("bannerImageURL") private val bannerImageUrlPattern: String,
    @SerializedName("webPageURL") val webPageUrl: String,
    @SerializedName("userId") val userId: String,
    @SerializedName("nextShowStartTime") val showStartTime: Long,
    @SerializedName("nextShowEndTime") val showEndTime: Long
) {
    fun getBannerImageUrlForSize(sizeBucket: String): String {
        return bannerImageUrlPattern.replace("@size_bucket", sizeBucket)
    }
}
