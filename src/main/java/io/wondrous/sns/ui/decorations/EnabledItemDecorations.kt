package io.wondrous.sns.ui.decorations

/**
 * Which decorations the cards of a feed or marquee may show: the next date (friend list),
 * blind date, featured, battles and next guest ones, and the blind date badge of the marquee.
 */
data class EnabledItemDecorations(
    val isFriendListVisibleDecor: Boolean = false,
    val isBlindDateVisibleDecor: Boolean = false,
    val isFeaturedDecor: Boolean = false,
    val isBattlesDecor: Boolean = false,
    val isNextGuestDecor: Boolean = false,
    val showBlindDateBadge: Boolean = false
)
