/*
 * Carries a decorator and a Descriptor that wraps this interface's class; @JvmField lets Java read
 * Descriptor as a plain static field without a getter.
 */
package io.wondrous.sns.push.extension

import io.wondrous.sns.push.notification.SnsNotificationDecorator

import sns.plugins.SnsPluginExtension
import sns.plugins.SnsPluginExtensionDescriptor

/**
 * A plugin's notification decorator, applied by SnsNotificationPluginAwareDecorator.
 */
interface SnsNotificationDecoratorExtension : SnsPluginExtension {

    val notificationDecorator: SnsNotificationDecorator

    companion object {
        @JvmField
        val Descriptor = SnsPluginExtensionDescriptor(SnsNotificationDecoratorExtension::class.java)
    }
}
