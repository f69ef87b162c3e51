/*
 * Holds request marquee settings: on/off, card counts, chat bubble and delete options, and the
 * batch placement; no field has a default.
 */
package io.wondrous.sns.data.config

data class RequestMarqueeConfig(
    val enabled: Boolean,
    val numberOfCardsShown: Int,
    val minSizeToShow: Int,
    val enableChatBubble: Boolean,
    val enableDeleteButton: Boolean,
    val chatBubbleMaxLines: Int,
    val batchPlacement: String
)
