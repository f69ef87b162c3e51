/*
 * One batch of media items read by Gson, alongside a nextCursor string that may be null.
 */
package io.wondrous.sns.api.tmg.media.response

import com.google.gson.annotations.SerializedName

data class TmgGetMediaResponse(
    @SerializedName("items")
    val items: List<TmgMediaItem>,
    @SerializedName("nextCursor")
    val nextCursor: String?
)
