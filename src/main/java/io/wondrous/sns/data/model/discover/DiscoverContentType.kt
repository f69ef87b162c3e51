package io.wondrous.sns.data.model.discover

/**
 * What the cards of a discover section show: broadcasts or battles.
 */
enum class DiscoverContentType {
    BROADCAST,
    BROADCAST_BATTLE
}
