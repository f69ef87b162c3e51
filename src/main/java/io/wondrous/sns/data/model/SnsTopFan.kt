package io.wondrous.sns.data.model

/**
 * One of a streamer's top fans: the fan's TMG user id, their rank among the fans, and who they are.
 */
data class SnsTopFan(
    val tmgId: String,
    val rank: Int,
    val userDetails: SnsUserDetails
) {
    val profile: SnsUserDetails
        get() = userDetails
}
