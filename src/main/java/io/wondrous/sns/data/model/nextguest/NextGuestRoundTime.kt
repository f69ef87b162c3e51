package io.wondrous.sns.data.model.nextguest

/**
 * The round times a streamer can choose for a next guest game.
 */
enum class NextGuestRoundTime(val timeInSec: Int) {
    ONE_MIN(60),
    TWO_MINS(120),
    THREE_MINS(180),
    FIVE_MINS(300)
}
