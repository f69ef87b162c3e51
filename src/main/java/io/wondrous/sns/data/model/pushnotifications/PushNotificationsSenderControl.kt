package io.wondrous.sns.data.model.pushnotifications

/**
 * Whose push notifications a setting controls, with the sender name the API uses.
 */
enum class PushNotificationsSenderControl(val senderName: String) {
    FOLLOWING("following")
}
