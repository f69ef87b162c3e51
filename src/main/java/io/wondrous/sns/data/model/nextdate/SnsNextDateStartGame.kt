package io.wondrous.sns.data.model.nextdate

/**
 * The game a streamer started; [gameId] addresses it in later calls.
 */
data class SnsNextDateStartGame(
    val gameId: String
)
