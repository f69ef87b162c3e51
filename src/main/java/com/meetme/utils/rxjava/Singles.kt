package com.meetme.utils.rxjava

import java.util.concurrent.Callable
import unnamed.RxSingle

object Singles {
	@JvmStatic
	fun <T> fromInterruptibleCallable(callable: Callable<T>): RxSingle<T> {
		// An interruption that arrives after disposal ends silently instead of raising an error.
		return RxSingle.create { emitter ->
			try {
				emitter.onSuccess(callable.call())
			}catch (e: InterruptedException){
				// only report the interruption while still subscribed
				if(!emitter.isDisposed) emitter.onError(e)
			}
		}
	}
}
