package io.wondrous.sns.match.data

/**
 * A click on a match screen: what was clicked ([target]) on which screen.
 */
data class MatchClickEvent(
    val target: String,
    val screenName: String,
    val screenType: String
)
