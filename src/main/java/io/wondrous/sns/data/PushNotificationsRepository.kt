/*
 * Declares reading and writing of push notification settings for a given sender. The update sends
 * the settings for each item, a global on/off flag and the source of the change. Both calls emit
 * the resulting PushNotificationsSettingsData as a Single.
 */
package io.wondrous.sns.data

import io.wondrous.sns.data.model.pushnotifications.PushNotificationsSenderControl
import io.wondrous.sns.data.model.pushnotifications.PushNotificationsSettingsData
import io.wondrous.sns.data.model.pushnotifications.PushNotificationsUpdateSource
import io.wondrous.sns.data.model.pushnotifications.PushNotificationsUserSetting
import io.reactivex.Single

interface PushNotificationsRepository {

    /**
     * Returns [PushNotificationsSettingsData]
     */
    fun getPushNotificationSettings(sender: PushNotificationsSenderControl): Single<PushNotificationsSettingsData>

    /**
     * Sets push notification settings.
     */
    fun updatePushNotificationSettings(
        sender: PushNotificationsSenderControl,
        items: List<PushNotificationsUserSetting>,
        globalEnabled: Boolean,
        source: PushNotificationsUpdateSource
    ): Single<PushNotificationsSettingsData>
}
