package io.wondrous.sns.data.config

/**
 * The overflow menu of a stream's viewers: whether it shows and its options in order.
 */
interface ViewersOverflowConfig {

    val enabled: Boolean

    val sortOrder: List<String>

    companion object {
        const val OPTION_LEADERBOARD = LiveVideoButtons.OVERFLOW_LEADERBOARD_BTN
        const val OPTION_VIP_SETTINGS = LiveVideoButtons.OVERFLOW_VIP_BTN
        const val OPTION_CONSUMABLES = LiveVideoButtons.OVERFLOW_ITEMS_BTN
        const val OPTION_CHALLENGES_FEATURE = LiveVideoButtons.OVERFLOW_CHALLENGES_BTN
    }
}
