/*
 * Extension helpers that map a content URI to a file extension, count fixed-size chunks of a byte
 * size, and sort extensions into image, video or unknown.
 */
package io.wondrous.sns.util

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.webkit.MimeTypeMap
import kotlin.math.ceil

fun Uri.mimeType(contentResolver: ContentResolver): String? {
    // Returns the extension MimeTypeMap gives for the resolver's MIME type, not the MIME type
    // itself.
    return MimeTypeMap.getSingleton().getExtensionFromMimeType(contentResolver.getType(this))
}

fun Uri.mimeType(context: Context): String? {
    return mimeType(context.contentResolver)
}

fun Long.getMegabyteToByte() = this * 1024 * 1024

val defaultChunkSizeInBytes: Long
    get() = 50L.getMegabyteToByte()

/**
 * Rounds up: 120 MB with 50 MB chunks gives 2.4, so 3 parts; a size of 0 gives 0.
 */
fun Long.filePartsCount(chunkSizeInBytes: Long = defaultChunkSizeInBytes) =
    ceil((this / chunkSizeInBytes.toDouble())).toInt()

/**
 * Matching is exact and case-sensitive, so an upper-case extension gives "unknown".
 */
fun String.getMediaType() = when {
    isPhotoFile() -> "image"
    isVideoFile() -> "video"
    else -> "unknown"
}

fun String.isPhotoFile() = when (this) {
    "png", "jpg", "jpeg", "bmp" -> true
    else -> false
}

fun String.isVideoFile() = when (this) {
    "mp4", "mov", "mpeg", "avi", "gif" -> true
    else -> false
}
