package io.wondrous.sns.data.exception.treasuredrop

import io.wondrous.sns.data.exception.SnsException

/**
 * Thrown when user tries to start a treasure drop while another one is ongoing.
 */
class AlreadyStartedTreasureDropException : SnsException(
    "You may only activate one Treasure Drop at a time. Please try again later."
)
