package io.wondrous.sns.consumables

/**
 * Which level progress the consumables sheet shows: the streamer's, the viewer's, or none.
 */
enum class ConsumablesLevelProgressBarType {
    NONE,
    STREAMER,
    VIEWER,
}
