/*
 * Predicate that ignores the refreshed status and always yields false.
 */
package io.wondrous.sns.data.economy

@Suppress("ObjectPropertyName")
private val ChatGiftsDeactivatedSentFalse = { it: GiftsRefreshedStatus -> false }
