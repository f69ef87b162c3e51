package io.wondrous.sns.data.model.levels

/**
 * A user's levels as a streamer and as a viewer; null when the user has none of that kind.
 */
data class UserLevelProfile(
    val streamer: UserLevel?,
    val viewer: UserLevel?
)
