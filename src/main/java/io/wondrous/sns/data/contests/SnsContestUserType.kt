package io.wondrous.sns.data.contests

/**
 * Whose contests are asked for: a streamer's or a viewer's.
 */
enum class SnsContestUserType {
    STREAMER,
    VIEWER
}
