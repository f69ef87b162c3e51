/*
 * Registers a push token with the notifications API for the logged-in user's device id, or marks
 * it inactive. While the user is logged in, the user status stream switches to the device id
 * stream; otherwise it switches to a stream that never emits, so calls wait for a login. Each new
 * device id cancels the previous call and starts a new one, and API errors are swallowed.
 */
package io.wondrous.sns.push.tmg

import io.reactivex.BackpressureStrategy
import io.wondrous.sns.api.tmg.notifications.TmgNotificationsApi
import io.wondrous.sns.api.tmg.notifications.request.TmgPushTokenRequest
import io.wondrous.sns.api.tmg.user.TmgUserApi
import io.wondrous.sns.api.tmg.user.UserStatus
import io.wondrous.sns.push.token.DeviceIdSource
import io.wondrous.sns.push.token.SnsPushTokenRegistry
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import javax.inject.Named
import javax.inject.Singleton

@Singleton
class TmgPushTokenRegistry @Inject constructor(
    private val api: TmgNotificationsApi,
    @Named("push-proxy-app-name") private val pushAppName: String,
    deviceIdSource: DeviceIdSource,
    userApi: TmgUserApi
) : SnsPushTokenRegistry {
    /**
     * replay(1).refCount() shares one upstream subscription and its latest id among concurrent
     * subscribers, and drops it when none remain. distinctUntilChanged keeps the same id from
     * repeating a call.
     */
    private val deviceId = deviceIdSource.deviceId.toObservable().replay(1).refCount().distinctUntilChanged()
    private val userDevice = userApi.currentUserStatus().subscribeOn(Schedulers.computation())
        .switchMap {
            when (it)  {
                is UserStatus.LoggedIn -> deviceId
                else -> Observable.never<String>()
            }
        }

    override fun registerToken(token: String) = userDevice.switchMapCompletable {
        api.registerPushToken(
            deviceId = it,
            body = TmgPushTokenRequest(
                deviceToken = token,
                isActive = true,
                appName = pushAppName
            )
        ).subscribeOn(Schedulers.io()).onErrorComplete {
            this@TmgPushTokenRegistry.javaClass.simpleName.take(23)
            // every error is swallowed so the stream completes
            true
        }
    }.retryWhen { userDevice.toFlowable(BackpressureStrategy.LATEST) }

    /**
     * Unlike registerToken, this has no retryWhen, so an error from the user status or device id
     * stream ends it.
     */
    override fun unregisterToken(token: String) = userDevice.switchMapCompletable {
        api.updateDevicePushStatus(
            deviceId = it,
            body = TmgPushTokenRequest(
                deviceToken = token,
                isActive = false,
                appName = pushAppName
            )
        ).subscribeOn(Schedulers.io()).onErrorComplete {
            this@TmgPushTokenRegistry.javaClass.simpleName.take(23)
            // every error is swallowed so the stream completes
            true
        }
    }
}
