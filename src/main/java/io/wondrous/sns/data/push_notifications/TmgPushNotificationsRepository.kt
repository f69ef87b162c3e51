/*
 * Fetches and updates one sender's push notification settings through the notifications API, with
 * TmgConverter turning API bodies into PushNotificationsSettingsData and back. Both calls identify
 * the sender by senderName and subscribe on the io scheduler, so callers may subscribe from any
 * thread.
 */
package io.wondrous.sns.data.push_notifications

import io.wondrous.sns.api.tmg.notifications.TmgNotificationsApi
import io.wondrous.sns.data.PushNotificationsRepository
import io.wondrous.sns.data.model.pushnotifications.PushNotificationsSenderControl
import io.wondrous.sns.data.model.pushnotifications.PushNotificationsSettingsData
import io.wondrous.sns.data.model.pushnotifications.PushNotificationsUpdateSource
import io.wondrous.sns.data.model.pushnotifications.PushNotificationsUserSetting
import io.wondrous.sns.data.tmg.converter.TmgConverter

import javax.inject.Inject
import javax.inject.Singleton

import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

@Singleton
class TmgPushNotificationsRepository @Inject constructor(
    private val notificationsApi: TmgNotificationsApi,
    private val converter: TmgConverter
) : PushNotificationsRepository {
    override fun getPushNotificationSettings(sender: PushNotificationsSenderControl): Single<PushNotificationsSettingsData> {
        // onErrorResumeNext passes the same error on unchanged, so a failure from the API or the
        // converter reaches the subscriber as it was raised.
        return notificationsApi.getPushNotificationSettings(sender.senderName)
                .map { body -> converter.convertPushNotificationsSettingsBody(body) }
                .onErrorResumeNext { error -> Single.error(error) }
                .subscribeOn(Schedulers.io())
    }

    override fun updatePushNotificationSettings(
        sender: PushNotificationsSenderControl,
        items: List<PushNotificationsUserSetting>,
        globalEnabled: Boolean,
        source: PushNotificationsUpdateSource
    ): Single<PushNotificationsSettingsData> {
        // The request body is converted here, on the calling thread, when the method is invoked,
        // not when the Single is subscribed. An exception from that conversion is thrown directly
        // instead of arriving through the Single, and subscribeOn does not move it. Note the
        // converter takes globalEnabled before items.
        return notificationsApi.updatePushNotificationSettings(
                sender.senderName,
                converter.convertToPushNotificationsSettingsBody(
                        sender,
                        globalEnabled,
                        items,
                        source
                )
        ).map { converter.convertPushNotificationsSettingsBody(it) }
                .onErrorResumeNext { error -> Single.error(error) }
                .subscribeOn(Schedulers.io())
    }
}
