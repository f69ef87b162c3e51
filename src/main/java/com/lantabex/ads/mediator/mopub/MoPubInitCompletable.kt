/*
 * Builds the MoPub init Completable. The empty complete() upstream signals on the main thread, and
 * andThen subscribes to the init only after that signal.
 */
package com.lantabex.ads.mediator.mopub

import kotlin.jvm.JvmStatic
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Completable

object MoPubInitCompletable {
    @JvmStatic
    fun create(config: MopubMediatorConfig): Completable {
        return Completable.complete()
            // Run the MoPub initialization on the main thread.
            .observeOn(AndroidSchedulers.mainThread())
            .andThen(Completable.create(MoPubInitOnSubscribe(config)))
    }
}
