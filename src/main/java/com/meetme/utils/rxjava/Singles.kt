/*
 * Wraps a blocking Callable in a Single that emits its result, and turns an InterruptedException
 * into an error only while a subscriber remains.
 */
package com.meetme.utils.rxjava

import java.util.concurrent.Callable
import io.reactivex.Single

object Singles {
	@JvmStatic
	fun <T : Any> fromInterruptibleCallable(callable: Callable<T>): Single<T> {
		return Single.create { emitter ->
			try {
				emitter.onSuccess(callable.call())
			}catch (e: InterruptedException){
				// only report the interruption while still subscribed
				if(!emitter.isDisposed) emitter.onError(e)
			}
		}
	}
}
