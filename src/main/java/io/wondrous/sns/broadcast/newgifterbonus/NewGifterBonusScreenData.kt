/*
 * Carries the name, photo and diamond amount for a new gifter bonus screen.
 */
package io.wondrous.sns.broadcast.newgifterbonus

data class NewGifterBonusScreenData(
    val profileDisplayName: String?,
    val profilePhotoUrl: String?,
    val diamondsAmount: Float,
    val isFullScreenOverlay: Boolean

)
