package io.wondrous.sns.chat.input

/**
 * Gift could not be sent because gift service is in maintenance mode
 */
private class GiftMaintenanceListener(
    private val chatInputFragment: ChatInputFragment
) : (Boolean) -> Unit {
    override fun invoke(inMaintenanceMode: Boolean) {
        // Only true shows the maintenance message; false does nothing.
        if (inMaintenanceMode) {
            chatInputFragment.showGiftOnMaintenance()
        }
    }
}
