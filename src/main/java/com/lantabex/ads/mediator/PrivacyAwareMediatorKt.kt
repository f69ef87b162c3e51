@file:JvmName("PrivacyAwareMediatorKt")

package com.lantabex.ads.mediator

import android.util.Log
import com.lantabex.ads.plugin.PluginsRegistry
import com.lantabex.ads.privacy.TmgPrivacyStatuteAwareness
import com.lantabex.ads.privacy.privacyAwareness

private const val TAG = "PrivacyAwareMediator"

/**
 * Wraps current [AdMediator] with a [PrivacyAwareMediator].
 *
 * @param plugins a [PluginsRegistry] instance which contains the [TmgPrivacyStatuteAwareness] plugin
 *
 * @return wrapped [AdMediator] with a [PrivacyAwareMediator].
 */
@JvmOverloads
fun AdMediator.withPrivacy(
    plugins: PluginsRegistry = PluginsRegistry.singleton
): AdMediator {
    // With no awareness plugin in the registry, this mediator is returned unwrapped, so ads are
    // not gated by privacy and only a warning is logged.
    return plugins.privacyAwareness?.let {
        withPrivacy(it)
    } ?: this.also {
        Log.w(
            TAG,
            "AdMediator.withPrivacy(): unable to locate TmgPrivacyStatuteAwareness",
        )
    }
}

/**
 * Wraps current [AdMediator] with a [PrivacyAwareMediator].
 *
 * @param privacy a [TmgPrivacyStatuteAwareness] instance
 *
 * @return wrapped [AdMediator] with a [PrivacyAwareMediator].
 */
fun AdMediator.withPrivacy(
    privacy: TmgPrivacyStatuteAwareness
): AdMediator {
    // Each call adds one more layer, so wrapping twice checks the statute twice.
    return PrivacyAwareMediator(
        delegate = this,
        privacyAwareness = privacy,
    )
}
