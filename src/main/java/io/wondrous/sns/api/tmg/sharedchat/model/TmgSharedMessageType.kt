package io.wondrous.sns.api.tmg.sharedchat.model

/**
 * The kind of a shared chat message, with the value the API uses. Kinds this client does not know
 * read as [UNKNOWN] (see [io.wondrous.sns.api.tmg.sharedchat.TmgSharedMessageTypeDeserializer]).
 */
enum class TmgSharedMessageType(val apiValue: String) {
    TEXT("text"),
    GIFT("gift"),
    IMAGE_LIKE("image-like"),
    STICKER("sticker"),
    UNKNOWN("unknown")
}
