package io.wondrous.sns.data.config

/**
 * Push notifications of the live part.
 */
interface PushNotificationsConfig {

    val favoritesConfig: FavoritesPushNotificationsConfig
}
