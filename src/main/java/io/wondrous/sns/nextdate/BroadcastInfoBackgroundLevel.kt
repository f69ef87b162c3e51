package io.wondrous.sns.nextdate

/**
 * Levels related to background display props
 */
enum class BroadcastInfoBackgroundLevel {
    DEFAULT,
    /**
     * New levels appended after this one keep the existing ordinals.
     */
    NEXT_DATE_ACTIVATED
}
