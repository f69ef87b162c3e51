package io.wondrous.sns

/**
 * The error screens a live feed shows instead of its content.
 */
enum class EmptyScreenVariant {
    MAINTENANCE,
    NO_CONNECTION,
    SUSPENDED,
    UPGRADE_APP,
    NEARBY_PROFILE_ROADBLOCK,
}
