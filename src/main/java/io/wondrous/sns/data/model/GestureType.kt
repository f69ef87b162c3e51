package io.wondrous.sns.data.model

/**
 * The hand gestures the magic menu can react to, with the name the config and API use.
 */
enum class GestureType(val apiValue: String) {
    HEART("heart"),
    THUMBS("thumbs"),
    PRAY("pray")
}
