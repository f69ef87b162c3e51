/*
 * Polls settings with required on, variable pricing and price values, plus defaults:
 * LiveVideoButtons orderings, new UI off, 10-second auto-dismiss, duration 0.
 */
package io.wondrous.sns.data.config

data class PollsConfig(
    val enabled: Boolean,
    val variablePricingEnabled: Boolean,
    val initialVariablePrice: Int,
    val streamerButtons: List<String> = LiveVideoButtons.POLLS_STREAMER_BUTTONS_DEFAULT_SORT,
    val streamerOverflowButtons: List<String> = LiveVideoButtons.POLLS_STREAMER_OVERFLOW_BUTTONS_DEFAULT_SORT,
    val streamerSettingsSortOrder: List<String> = LiveVideoButtons.POLLS_STREAMER_SETTINGS_BUTTONS_DEFAULT_SORT,
    val newUiEnabled: Boolean = false,
    val autoDismissSeconds: Long = 10,
    val pollDurationSeconds: Long = 0
)
