package io.wondrous.sns.data.model.nextguest

/**
 * A running next guest game: its id and who may be a guest again.
 */
data class NextGuestGameData(
    val gameId: String,
    val allowRepeats: NextGuestAllowRepeats
)
