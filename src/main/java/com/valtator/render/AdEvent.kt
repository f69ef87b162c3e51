package com.valtator.render

/**
 * What happened to a rendered ad.
 */
enum class AdEvent {
    LOADED,
    IMPRESSION,
    CLICKED,
    PAUSED,
    RESUMED,
    FIRST_QUARTILE,
    MIDPOINT,
    THIRD_QUARTILE,
    COMPLETED,
    VOLUME_CHANGED,
    DESTROYED
}
