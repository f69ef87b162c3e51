package io.wondrous.sns.data.model

/**
 * A user who gifted in a stream, with the diamonds the gifts earned in it.
 */
data class SnsTopGifter(
    val userId: String,
    val fullName: String?,
    val photo: ProfilePhoto,
    val diamondsInStream: Long,
    val location: SnsLocation
)
