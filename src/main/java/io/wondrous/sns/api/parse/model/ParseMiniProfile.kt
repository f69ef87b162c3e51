package io.wondrous.sns.api.parse.model

/**
 * A user's mini profile as the current user sees it, read from the cloud function's result.
 */
class ParseMiniProfile(map: Map<String, Any>) {
    val userDetails: ParseSnsUserDetails? = map["userDetails"] as? ParseSnsUserDetails
    val isFriends: Boolean = map["isFriends"] as? Boolean ?: false
    val isFollowing: Boolean = map["isFollowing"] as? Boolean ?: false
    val isBouncer: Boolean = map["isBouncer"] as? Boolean ?: false
    val totalFollowers: Int = (map["totalFollowers"] as? Number)?.toInt() ?: 0
    private val conversation: Boolean = map["hasConversation"] as? Boolean ?: false

    fun hasConversation(): Boolean = conversation
}
