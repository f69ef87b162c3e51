package io.wondrous.sns.data.model

/**
 * The other user of a past next-date match, as the dates history lists it.
 */
data class SnsDateUser(
    val userId: String,
    val fullName: String?,
    val photo: String?,
    val age: Int?,
    val location: SnsLocation,
    val gender: Gender
)
