package io.wondrous.sns.data.contests

/**
 * In which broadcast mode a contest is shown.
 */
enum class SnsContestPlacementInMode {
    ALL,
    LIVE,
    BATTLES
}
