package io.wondrous.sns.data.exception.battles

import io.wondrous.sns.data.exception.SnsException

/**
 * Thrown when the battle found after resuming is the one already shown.
 */
class BattleIsSameException : SnsException()
