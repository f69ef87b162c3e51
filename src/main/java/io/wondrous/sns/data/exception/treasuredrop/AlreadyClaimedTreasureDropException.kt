package io.wondrous.sns.data.exception.treasuredrop

import io.wondrous.sns.data.exception.SnsException

/**
 * Thrown when user has already claimed the treasure drop.
 */
class AlreadyClaimedTreasureDropException: SnsException(
    "You have already claimed this treasure drop"
)
