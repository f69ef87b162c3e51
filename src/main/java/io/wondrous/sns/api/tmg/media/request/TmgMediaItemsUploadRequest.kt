/*
 * Wraps several single-file upload descriptions into one JSON body under the key items.
 */
package io.wondrous.sns.api.tmg.media.request

import com.google.gson.annotations.SerializedName

data class TmgMediaItemsUploadRequest(
    @SerializedName("items")
    val items: List<TmgMediaItemUploadRequest>
)
