package io.wondrous.sns.chat.input

/**
 * Shows the gifts menu, or the maintenance message when it can't be shown
 */
private class GiftsMenuListener(
    private val chatInputFragment: ChatInputFragment
) : (Boolean) -> Unit {

    override fun invoke(showGiftsMenu: Boolean) {
        if (showGiftsMenu) {
            chatInputFragment.run {
                // Shows the menu for the current broadcast mode, then drops the first-free-gift
                // tooltip.
                tryToShowGiftsMenu(broadcastMode)
                clearFirstFreeGiftToolTip()
            }
        } else {
            // False means the menu cannot be shown; the user sees maintenance.
            chatInputFragment.showGiftOnMaintenance()
        }
    }
}
