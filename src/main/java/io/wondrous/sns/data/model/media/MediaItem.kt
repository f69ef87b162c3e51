/*
 * Media entity owned by a user and located by URI; @Parcelize generates the Parcel code from the
 * constructor properties.
 */
package io.wondrous.sns.data.model.media

import android.os.Parcelable

import io.wondrous.sns.data.model.TmgUserId

import kotlinx.parcelize.Parcelize

@Parcelize
data class MediaItem(
    val ownerUserId: TmgUserId,
    val entityId: String,
    val provider: String,
    val type: String,
    val uri: String,
    val metadata: MediaItemMetadata? = null
) : Parcelable
