/*
 * Applies every notification decorator contributed through plugin extensions to a notification
 * builder, in sequence. The extensions are read from the context's plugin registry on each
 * decorate call rather than cached.
 */
package io.wondrous.sns.push.extension

import android.content.Context
import androidx.core.app.NotificationCompat
import io.wondrous.sns.push.notification.SnsNotificationDecorator
import io.wondrous.sns.push.router.SnsPushMessage
import sns.plugins.requirePluginRegistry

class SnsNotificationPluginAwareDecorator(
    private val context: Context
) : SnsNotificationDecorator {
    override fun decorate(
        message: SnsPushMessage,
        notification: NotificationCompat.Builder
    ): NotificationCompat.Builder {
        // Each decorator receives the builder returned by the previous one. With no extensions,
        // the input builder is returned unchanged.
        var mutableBuilder = notification
        for (decorator in getDecorators()) {
            mutableBuilder = decorator.decorate(message, mutableBuilder)
        }
        return mutableBuilder
    }

    /**
     * Maps each extension to its decorator, keeping the registry's order.
     */
    private fun getDecorators(): List<SnsNotificationDecorator> {
        return getExtensions().map(SnsNotificationDecoratorExtension::notificationDecorator)
    }

    private fun getExtensions(): Collection<SnsNotificationDecoratorExtension> {
        return context.requirePluginRegistry()
            .getExtensions(SnsNotificationDecoratorExtension.Descriptor)
    }
}
