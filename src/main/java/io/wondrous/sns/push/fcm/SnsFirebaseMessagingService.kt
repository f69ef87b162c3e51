/*
 * Receives FCM callbacks and routes them into the SNS push stack. In onCreate the injector looks
 * up a FirebasePushComponent and fills an InnerDeps holder with the message adapter and token
 * updater. The message and token callbacks read those fields and skip their work when no component
 * was found. Messages the adapter rejects go to an overridable hook.
 */
package io.wondrous.sns.push.fcm

import androidx.annotation.WorkerThread
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import io.wondrous.sns.di.SnsInjectable
import io.wondrous.sns.di.SnsInjector
import io.wondrous.sns.push.fcm.di.FirebasePushComponent
import io.wondrous.sns.push.token.SnsPushTokenUpdater
import io.wondrous.sns.services.AndroidServiceLocator
import javax.inject.Inject

open class SnsFirebaseMessagingService : FirebaseMessagingService(), SnsInjectable<SnsFirebaseMessagingService> {

    /**
     * Holds setter-injected dependencies apart from the service, so the component injects into
     * this object; both fields stay null until injection succeeds.
     */
    class InnerDeps {

        @set:Inject
        internal var messages: FirebaseMessageAdapter? = null

        @set:Inject
        internal var tokens: SnsPushTokenUpdater? = null
    }

    /**
     * The lambda runs only from onCreate, after construction, so deps, declared below, is already
     * initialised; this inside it is the service, passed to the locator.
     */
    override var injector: SnsInjector<SnsFirebaseMessagingService> = SnsInjector { target ->
        val component = AndroidServiceLocator.requireSnsLocator(this)
                .findService(FirebasePushComponent::class.java)
        if (component == null) {
            javaClass.simpleName.take(23)
        } else {
            component.inject(target.deps)
        }
    }

    private val deps = InnerDeps()

    override fun onCreate() {
        super.onCreate()
        injector.inject(this)
    }

    @WorkerThread
    override fun onMessageReceived(message: RemoteMessage) {
        super.onMessageReceived(message)
        val adapter = deps.messages
        if (adapter == null) {
            javaClass.simpleName.take(23)
        } else if (adapter.processMessage(message)) {
            javaClass.simpleName.take(23)
        } else {
            javaClass.simpleName.take(23)
            onUnhandledMessage(message)
        }
    }

    @WorkerThread
    override fun onNewToken(token: String) {
        // A fresh FCM token is forwarded to the updater; without injection it is dropped.
        val updater = deps.tokens
        if (updater == null) {
            javaClass.simpleName.take(23)
        } else {
            updater.updateToken(token)
        }
    }

    @WorkerThread
    protected open fun onUnhandledMessage(message: RemoteMessage) {
        // no-op
    }
}
