@file:JvmName("AndroidServiceLocatorKt")

package io.wondrous.sns.services

import android.content.Context
import kotlin.jvm.JvmName
import kotlin.properties.ReadOnlyProperty

/**
 * Returns the [SnsServiceLocator] for the given [Context], if it can be found through either
 * the system service or the application context.
 */
@JvmName("from")
fun Context.snsLocator(): SnsServiceLocator? {
    // The system service is checked first, so a wrapping context can override the application's
    // locator.
    return getSystemService(SnsServiceLocator.LOCATOR_SERVICE).cast<SnsServiceLocator>()
        ?: (applicationContext as? SnsServiceLocator.Provider)?.snsLocator
}

/**
 * Returns a delegate that provides lazy access to a service obtained from the [receiver][Context]'s
 * SnsServiceLocator.
 */
inline fun <reified T : Any> Context.locating(lazy: Boolean = true): ReadOnlyProperty<Any, T> {
    val provider: () -> T = {
        requireSnsLocator().requireService(T::class.java)
    }
    val service by kotlin.lazy(provider)
    // When lazy, the service is looked up once on first read and cached. Otherwise every read
    // queries the locator again.
    val getter: () -> T = if (lazy) {
        { service }
    } else {
        provider
    }
    return ReadOnlyProperty { _, _ -> getter.invoke() }
}

/**
 * Returns the [SnsServiceLocator] for the given [Context].
 *
 * @throws IllegalArgumentException if no [SnsServiceLocator] could be found.
 */
fun Context.requireSnsLocator(): SnsServiceLocator {
    return requireNotNull(snsLocator()) {
        "Required SnsServiceLocator could not be found in $this. " +
            "Implement SnsServiceLocator.Provider in your Application class, " +
            "or intercept getSystemService(SnsServiceLocator.LOCATOR_SERVICE)."
    }
}

/**
 * Entry point for callers that look the locator up by name: `AndroidServiceLocator.from(context)`.
 */
object AndroidServiceLocator {

    @JvmStatic
    fun from(context: Context): SnsServiceLocator? = context.snsLocator()

    @JvmStatic
    fun requireSnsLocator(context: Context): SnsServiceLocator = context.requireSnsLocator()
}
