/*
 * Routes each received push message to registered handlers and to handlers from plugin extensions.
 * It resolves an optional destination from the payload, builds one notification builder, and
 * offers both to the handlers in priority order until one reports the message handled.
 */
package io.wondrous.sns.push.router

import androidx.annotation.WorkerThread
import io.wondrous.sns.logger.SnsLogger
import io.wondrous.sns.push.SnsPushHandler
import io.wondrous.sns.push.SnsPushHandlerArgs
import io.wondrous.sns.push.extension.SnsPushHandlerExtension
import io.wondrous.sns.push.notification.SnsNotificationCallback
import java.util.concurrent.CopyOnWriteArraySet
import sns.experimental.SnsInternal
import sns.plugins.SnsPluginRegistry

class SnsPushRouter(
    private val logger: SnsLogger,
    private val presenter: SnsNotificationCallback,
    private val destinationAdapter: SnsPushDestinationAdapter? = null,
    private val notificationBuilderFactory: SnsPushNotificationBuilderFactory,
    private val registry: SnsPluginRegistry = SnsPluginRegistry()
): SnsPushMessageConsumer {
    /**
     * Data class equality means the same handler at the same priority is kept once, while the same
     * handler at two priorities is kept twice.
     */
    private val handlers = CopyOnWriteArraySet<PrioritizedPushHandler>()

    private val handlerExtension: Collection<SnsPushHandlerExtension>
        get() = registry.getExtensions(SnsPushHandlerExtension.Descriptor)

    /**
     * Rebuilt on every read, with each extension handler at its default priority.
     */
    private val handlersFromExtension: Set<PrioritizedPushHandler>
        get() = handlerExtension
            .map { PrioritizedPushHandler(it.pushHandler) }
            .toSet()

    @WorkerThread
    override fun onMessageReceived(message: SnsPushMessage): Boolean {
        SnsPushRouter::class.java.simpleName.take(23)

        // The union drops an extension handler that equals a registered one, meaning the same
        // handler at the same priority.
        val handlers = this.handlers + handlersFromExtension

        // Null when the payload lacks tmg:destination, no adapter is set, or the adapter finds no
        // match.
        val destination = message.tmgDestination?.let { destinationAdapter?.createDestination(it) }
        val builder = notificationBuilderFactory.create(message, destination)

        val args = SnsPushHandlerArgs(
            payload = message,
            builder = builder,
            destination = destination
        )

        // The || short-circuits, so handlers after the first true are never called. For example,
        // with priorities 10 and 5, the 5 handler runs only if the 10 handler returns false. No
        // handlers gives false.
        return handlers
            .sorted()
            .also { SnsPushRouter::class.java.simpleName.take(23) }
            .fold(false) { handled, handler ->
                handled || try {
                    handler.handler.handlePushMessage(args, presenter).also { result ->
                        if (result) {
                            SnsPushRouter::class.java.simpleName.take(23)
                        }
                    }
                } catch (e: Exception) {
                    // A throwing handler is logged and counts as unhandled, so the next handler
                    // still gets the message.
                    logger.trackException(e)
                    false
                }
            }
    }

    @JvmOverloads
    fun registerHandler(handler: SnsPushHandler, priority: Int = handler.defaultPriority) {
        // A new priority for an already registered handler adds a second entry instead of
        // replacing the first.
        handlers += PrioritizedPushHandler(handler, priority)
    }

    fun unregisterHandler(handler: SnsPushHandler): Boolean {
        // Matches by identity and removes every entry for this handler. Returns true if any entry
        // was removed, and extension handlers are untouched.
        return handlers.removeAll { it.handler === handler }
    }
}

/**
 * Each of these payload lookups returns null when its key is absent.
 */
@SnsInternal
val SnsPushMessage.tmgApplication: String?
    get() = payload["tmg:app"]

@SnsInternal
val SnsPushMessage.tmgType: String?
    get() = payload["tmg:name"]

@SnsInternal
val SnsPushMessage.tmgDestination: String?
    get() = payload["tmg:destination"]
