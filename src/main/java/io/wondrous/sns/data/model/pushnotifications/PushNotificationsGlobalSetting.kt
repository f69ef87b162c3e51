/*
 * Holds one account-wide push setting: its name and a mutable enabled flag.
 */
package io.wondrous.sns.data.model.pushnotifications

data class PushNotificationsGlobalSetting(
        val name: String,
        var enabled: Boolean
)
