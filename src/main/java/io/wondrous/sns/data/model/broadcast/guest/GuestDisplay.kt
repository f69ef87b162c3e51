package io.wondrous.sns.data.model.broadcast.guest

/**
 * How large a guest's video shows next to the streamer's.
 */
enum class GuestDisplay {
    SMALL,
    MEDIUM,
    LARGE
}
