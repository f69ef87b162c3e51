package com.belranix.android.init

import dagger.Lazy

import io.wondrous.sns.push.di.SnsNotificationComponent
import io.wondrous.sns.push.router.SnsPushMessage
import io.wondrous.sns.push.router.SnsPushMessageConsumer

import javax.inject.Inject

import com.belranix.android.base.BelranixApp

/*
 * A lazy proxy of a push message consumer.
 *
 * This allows the consumer to be wired up early, while the notification component behind it is
 * only initialized when a message arrives.
 */
class LazyPushMessageConsumer @Inject constructor(
    private val app: BelranixApp,
    private val notificationProvider: Lazy<SnsNotificationComponent>
) : SnsPushMessageConsumer {

    // A lazy delegation of the delegate
    private fun getDelegate() = notificationProvider.get().consumer

    /**
     * The delegate is looked up again for every message. While the notification component has no
     * consumer, the message is reported as not handled.
     */
    override fun onMessageReceived(message: SnsPushMessage): Boolean = when (val delegate = getDelegate()) {
        null -> false // ignore messages if we aren't ready yet
        else -> delegate.onMessageReceived(message)
    }

}
