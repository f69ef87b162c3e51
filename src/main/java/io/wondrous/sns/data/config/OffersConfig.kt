/*
 * Immutable offers settings; only the two millisecond durations have defaults, while isEnabled and
 * inventoryKeyPrefix must be passed.
 */
package io.wondrous.sns.data.config

data class OffersConfig(
        val isEnabled: Boolean,
        val inventoryKeyPrefix: String?,
        val tooltipAutoDismissMs: Long = DEFAULT_TOOLTIP_AUTO_DISMISS_MS,
        val minimumExpiryTimeLeftMs: Long = 0L

) {
    companion object {
        /**
         * One minute, used as tooltipAutoDismissMs when it is omitted.
         */
        const val DEFAULT_TOOLTIP_AUTO_DISMISS_MS: Long = 60_000L
    }
}
