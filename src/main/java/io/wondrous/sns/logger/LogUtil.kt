/*
 * Internal logging helpers that all route through logImpl, which defaults to AndroidLogger and
 * whose setter is restricted to tests. Each helper fixes a priority and forwards to printlog,
 * which evaluates the message lambda and hands the text to logImpl.write.
 */
package io.wondrous.sns.logger

import android.util.Log
import androidx.annotation.RestrictTo

@set:RestrictTo(RestrictTo.Scope.TESTS)
@RestrictTo(RestrictTo.Scope.LIBRARY)
internal var logImpl: LogFunction = AndroidLogger

/**
 * The default tag is the receiver's simple class name cut to 23 characters, the tag length
 * Log.isLoggable accepts on older Android versions.
 */
internal inline fun Any.logv(
    tag: String? = javaClass.simpleName.take(23),
    err: Throwable? = null,
    ifLoggable: Boolean = true,
    msgProvider: () -> String
) {
    printlog(tag, err, Log.VERBOSE, ifLoggable, msgProvider)
}

internal inline fun printlog(
    tag: String? = "",
    err: Throwable? = null,
    priority: Int = Log.VERBOSE,
    ifLoggable: Boolean = true,
    msgProvider: () -> String
) {
    // The message lambda runs here even when the write is then dropped by the loggable check.
    logImpl.write(priority, tag, msgProvider(), err, ifLoggable)
}

internal inline fun Any.loge(
    tag: String? = javaClass.simpleName.take(23),
    err: Throwable? = null,
    msgProvider: () -> String
) {
    printlog(tag, err, Log.ERROR, msgProvider = msgProvider)
}

/**
 * Logs the receiver as the error, at ERROR priority with its toString as the message unless
 * overridden.
 */
internal inline fun Throwable.log(
    tag: String? = null,
    priority: Int = Log.ERROR,
    msgProvider: () -> String = { toString() }
) {
    printlog(tag, this, priority, msgProvider = msgProvider)
}
