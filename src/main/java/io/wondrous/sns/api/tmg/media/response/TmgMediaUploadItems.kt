package io.wondrous.sns.api.tmg.media.response

import com.google.gson.annotations.SerializedName

/**
 * The upload info of each requested media item, in request order.
 */
data class TmgMediaUploadItems(
    @SerializedName("items")
    val items: List<TmgMediaUploadInfo>
)
