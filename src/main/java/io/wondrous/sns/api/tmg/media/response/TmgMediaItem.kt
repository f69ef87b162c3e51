/*
 * Gson model of one stored media entry, made of identifying strings and optional metadata.
 */
package io.wondrous.sns.api.tmg.media.response

import com.google.gson.annotations.SerializedName

/**
 * Only metadata is nullable and defaults to null, so an item may arrive without it.
 */
data class TmgMediaItem(
    @SerializedName("ownerUserId")
    val ownerUserId: String,
    @SerializedName("entityId")
    val entityId: String,
    @SerializedName("mediaId")
    val mediaId: String,
    @SerializedName("provider")
    val provider: String,
    @SerializedName("type")
    val type: String,
    @SerializedName("uri")
    val uri: String,
    @SerializedName("metadata")
    val metadata: TmgMediaItemMetadata? = null
)
