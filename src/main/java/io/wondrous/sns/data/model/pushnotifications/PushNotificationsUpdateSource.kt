package io.wondrous.sns.data.model.pushnotifications

/**
 * Where the user changed push notification settings.
 */
enum class PushNotificationsUpdateSource {
    FAVORITE_LIST
}
