package io.wondrous.sns.data.model.scheduledshows

/**
 * How a scheduled show relates to the user: hosted by the user, attended by the user, a show to
 * display, or one shown only for a moment.
 */
enum class Category {
    HOSTED,
    ATTENDING,
    DISPLAY,
    TRANSIENT
}
