/*
 * Ignores its Boolean input and returns the giftsEnabled stream with subscription on the io
 * scheduler and delivery on the Android main thread; nothing runs until a subscriber attaches.
 */
package io.wondrous.sns.broadcast

import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Observable
import io.reactivex.ObservableSource

private class BroadcastViewModel26 (
    private val giftsEnabled: Observable<Boolean>
) : (Boolean) -> ObservableSource<*> by ({ giftsEnabled.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()) })
