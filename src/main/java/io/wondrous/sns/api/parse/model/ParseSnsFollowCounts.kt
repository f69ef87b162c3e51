package io.wondrous.sns.api.parse.model

/**
 * The follower and following counts of the current user, read from the cloud function's result.
 * A missing count reads as 0.
 */
class ParseSnsFollowCounts(map: Map<String, Any>) {
    val followers: Int = (map["followers"] as? Number)?.toInt() ?: 0
    val following: Int = (map["following"] as? Number)?.toInt() ?: 0
}
