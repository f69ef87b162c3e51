package io.wondrous.sns.data.model

/**
 * One profile photo in its two sizes, with its id when the server gave one.
 */
data class ProfilePhoto(
    val square: String?,
    val large: String?,
    val id: String? = null
)
