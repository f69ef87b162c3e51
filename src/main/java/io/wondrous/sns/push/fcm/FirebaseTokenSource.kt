/*
 * Publishes the device's FCM registration token as an Observable of SnsPushToken.
 */
package io.wondrous.sns.push.fcm

import com.google.firebase.messaging.FirebaseMessaging
import com.meetme.utils.rxjava.success
import com.meetme.utils.rxjava.toResult
import io.wondrous.sns.push.token.SnsPushToken
import io.wondrous.sns.push.token.SnsPushTokenSource
import io.reactivex.Observable
import io.reactivex.Single

class FirebaseTokenSource constructor(
        fcm: FirebaseMessaging = FirebaseMessaging.getInstance()
) : SnsPushTokenSource {

    /**
     * defer makes each subscription ask FCM for the token again instead of reusing a task started
     * at construction.
     */
    private val fcmToken: Single<String> = Single.defer { fcm.token.toSingle() }

    /**
     * Each subscription yields at most one token, since it comes from a Single; the result then
     * passes through toResult and success before reaching subscribers.
     */
    override val token: Observable<SnsPushToken> = fcmToken
            .toObservable()
            .doOnError { javaClass.simpleName.take(23) }
            .map(::SnsPushToken)
            .toResult()
            .success()
            .distinctUntilChanged()

}
