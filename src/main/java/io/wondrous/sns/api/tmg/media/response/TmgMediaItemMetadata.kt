/*
 * Metadata of one media item: its id, its thumbnail URL and an optional title.
 */
package io.wondrous.sns.api.tmg.media.response

import com.google.gson.annotations.SerializedName

data class TmgMediaItemMetadata(
    @SerializedName("id")
    val id: String,
    @SerializedName("thumbnailUrl")
    val thumbnailUrl: String,
    @SerializedName("title")
    val title: String? = null
)
