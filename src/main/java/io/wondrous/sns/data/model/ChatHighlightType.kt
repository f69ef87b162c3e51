package io.wondrous.sns.data.model

/**
 * How a chat message is highlighted during a battle: by the side of the battler the sender
 * supports, or not at all.
 */
enum class ChatHighlightType {
    NONE,
    BATTLER_1,
    BATTLER_2
}
