/*
 * Ignores its Boolean input and returns the held giftsEnabled stream, subscribed on the io
 * scheduler and observed on the Android main thread; each call builds a new chain that does
 * nothing until subscribed.
 */
package io.wondrous.sns.broadcast

import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Observable
import io.reactivex.ObservableSource

private class BroadcastViewModel25 (
    private val giftsEnabled: Observable<Boolean>
) : (Boolean) -> ObservableSource<*> by ({ giftsEnabled.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()) })
