package io.wondrous.sns.data.model.gifts

/**
 * Where a gift is sent from: the live video, a battle, a chat, a video chat or a video call.
 */
enum class GiftSource {
    VIDEO,
    BATTLES,
    CHAT,
    VIDEO_CHAT,
    CALLS_VIDEO,
    NONE
}
