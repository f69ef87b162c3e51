/*
 * Wraps a consumer so that a RuntimeException thrown while handling a value goes, together with
 * that value, to a second handler instead of propagating.
 */
package io.wondrous.sns.util.rx

import kotlin.jvm.JvmStatic
import io.reactivex.functions.Consumer
import io.reactivex.functions.BiConsumer

class ErrorSafeConsumer<T>(
    private val onNext: Consumer<T>,
    private val onDownstreamError: BiConsumer<T, RuntimeException>
) : Consumer<T> {

    companion object {
        @JvmStatic
        fun <T : Any> safeConsumer(onNext: Consumer<T>, onDownstreamError: BiConsumer<T, RuntimeException>): Consumer<T> {
            return ErrorSafeConsumer(onNext, onDownstreamError)
        }
    }

    override fun accept(next: T?) {
        try {
            onNext.accept(next)
        } catch (e: RuntimeException) {
            onDownstreamError.accept(next, e)
        }
    }
}
