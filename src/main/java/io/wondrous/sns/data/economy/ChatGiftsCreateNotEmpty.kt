/*
 * Predicate that passes a list of video gift products only when it holds at least one element.
 */
package io.wondrous.sns.data.economy

import io.wondrous.sns.data.model.VideoGiftProduct

@Suppress("ObjectPropertyName")
private val ChatGiftsCreateNotEmpty = { it: List<VideoGiftProduct> -> it.isNotEmpty() }
