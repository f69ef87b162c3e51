/*
 * Emits a single false once the pair's duration in milliseconds has passed, e.g. 5000 waits five
 * seconds.
 */
package io.wondrous.sns.broadcast

import java.util.concurrent.TimeUnit

import io.reactivex.ObservableSource

object BoostEndEventDelayer {

    operator fun invoke(boostActive: Pair<String, Long>): ObservableSource<Boolean> {
        return io.reactivex.Observable.just(false).delay(boostActive.second, TimeUnit.MILLISECONDS)
    }

}
