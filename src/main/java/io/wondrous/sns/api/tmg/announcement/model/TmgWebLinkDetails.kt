package io.wondrous.sns.api.tmg.announcement.model

import com.google.gson.annotations.SerializedName

data class TmgWebLinkDetails(
    @SerializedName("bannerImageURL") private val bannerImageUrlPattern: String,
    @SerializedName("webPageURL") val webPageUrl: String
) {
    fun getBannerImageUrlForSize(sizeBucket: String): String {
        // The same pattern serves every image size; only the size bucket placeholder is substituted.
        return bannerImageUrlPattern.replace("@size_bucket", sizeBucket)
    }
}
