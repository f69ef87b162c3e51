package io.wondrous.sns.data.model

/**
 * The like counts of a broadcast, regular and from subscribers.
 */
data class SnsLike(
    val regularLikes: Int,
    val subscriberLikes: Int
) {
    val totalLikes: Int
        get() = regularLikes + subscriberLikes
}
