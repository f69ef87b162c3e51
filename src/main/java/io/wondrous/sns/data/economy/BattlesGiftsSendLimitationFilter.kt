/*
 * Applies the filterSendLimitation extension to a list of video gift products.
 */
package io.wondrous.sns.data.economy

import io.wondrous.sns.data.model.VideoGiftProduct

@Suppress("ObjectPropertyName")
private val BattlesGiftsSendLimitationFilter = { it: List<VideoGiftProduct> -> it.filterSendLimitation() }
