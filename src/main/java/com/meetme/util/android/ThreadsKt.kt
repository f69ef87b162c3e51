/*
 * Runs a block on the main thread or on a given RxJava scheduler. runOnMain runs the block at once
 * when already on the main thread and otherwise posts it.
 */
@file:JvmName("ThreadsKt")

package com.meetme.util.android

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Scheduler
import unnamed.Threads

inline fun runOnMain(crossinline block: () -> Unit) {
    if (Threads.isMainThread()) {
        block()
    } else {
        runOnScheduler(AndroidSchedulers.mainThread(), block)
    }
}

inline fun runOnScheduler(scheduler: Scheduler, crossinline block: () -> Unit) {
    // The returned Disposable is dropped, so the scheduled block can't be cancelled.
    scheduler.scheduleDirect { block() }
}
