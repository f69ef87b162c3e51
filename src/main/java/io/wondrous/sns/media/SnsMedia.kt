/*
 * Holds a media item's id and a URL that may be null.
 */
package io.wondrous.sns.media

data class SnsMedia(
    val id: String,
    val url: String?
)
