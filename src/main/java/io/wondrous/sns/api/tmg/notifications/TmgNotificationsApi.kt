package io.wondrous.sns.api.tmg.notifications

import io.reactivex.Completable
import io.reactivex.Single
import io.wondrous.sns.api.tmg.notifications.model.TmgPushNotificationsSettings
import io.wondrous.sns.api.tmg.notifications.request.TmgPushEventBody
import io.wondrous.sns.api.tmg.notifications.request.TmgPushTokenRequest
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

/**
 * Push notifications: the device's push token, the user's push settings per sender kind, and the
 * tracking of pushes the device received or opened.
 */
interface TmgNotificationsApi {

    /**
     * Registers the token of the device [deviceId] for pushes of the app the body names.
     */
    @PUT("/push/devices/{deviceId}")
    fun registerPushToken(@Path("deviceId") deviceId: String, @Body body: TmgPushTokenRequest): Completable

    /**
     * Changes the push state of the device's token, e.g. marks it inactive after logout.
     */
    @POST("/push/devices/{deviceId}/status")
    fun updateDevicePushStatus(@Path("deviceId") deviceId: String, @Body body: TmgPushTokenRequest): Completable

    /**
     * [sender] is the kind of sender the settings are about, e.g. "following".
     */
    @GET("/push/settings/{sender}")
    fun getPushNotificationSettings(@Path("sender") sender: String): Single<TmgPushNotificationsSettings>

    /**
     * Answers with the settings as stored after the update.
     */
    @PUT("/push/settings/{sender}")
    fun updatePushNotificationSettings(
        @Path("sender") sender: String,
        @Body body: TmgPushNotificationsSettings
    ): Single<TmgPushNotificationsSettings>

    /**
     * [pushEventType] is "open" or "received"; the body is of the matching kind.
     */
    @POST("/push/events/{pushEventType}")
    fun trackPushEvent(@Path("pushEventType") pushEventType: String, @Body body: TmgPushEventBody): Completable
}
