/*
 * Bundles an optional global push setting with per-sender settings, which default to none and an
 * empty list.
 */
package io.wondrous.sns.data.model.pushnotifications

data class PushNotificationsSettingsData(
        val globalSetting: PushNotificationsGlobalSetting? = null,
        val items: List<PushNotificationsUserSetting> = listOf()
)
