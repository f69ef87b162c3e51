package io.wondrous.sns.data.model.discover

/**
 * When "view all" shows: always, or only when there are more items.
 */
enum class ViewAllVisibility {
    ALWAYS,
    AUTOMATIC
}
