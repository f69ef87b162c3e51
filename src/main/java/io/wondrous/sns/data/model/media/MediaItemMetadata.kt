/*
 * Parcelable extra details for a media item; only title is nullable.
 */
package io.wondrous.sns.data.model.media

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class MediaItemMetadata(val id: String, val thumbnailUrl: String, val title: String?) : Parcelable
