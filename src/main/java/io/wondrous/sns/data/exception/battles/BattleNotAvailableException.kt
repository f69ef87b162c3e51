/*
 * Error for a broadcast that has no battle.
 */
package io.wondrous.sns.data.exception.battles

/**
 * Extends Exception directly, not SnsException, unlike the other battle errors.
 */
class BattleNotAvailableException : Exception("Battle is not present for the broadcast")
