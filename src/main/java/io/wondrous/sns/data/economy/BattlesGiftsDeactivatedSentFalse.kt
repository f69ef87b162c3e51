/*
 * Predicate that ignores the refreshed status and always yields false.
 */
package io.wondrous.sns.data.economy

@Suppress("ObjectPropertyName")
private val BattlesGiftsDeactivatedSentFalse = { it: GiftsRefreshedStatus -> false }
