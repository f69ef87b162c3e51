package io.wondrous.sns.data.model.discover

/**
 * Where a discover section offers "view all": in its header or as its last card.
 */
enum class ViewAllPlacement {
    HEADER,
    LASTCARD
}
