package io.wondrous.sns.data

import io.reactivex.Observable
import io.reactivex.ObservableSource

class UpdateSettingsErrorHandler :
    (Throwable) -> ObservableSource<Any> {

    /**
     * Every throwable, whatever its type, maps to Observable.empty().
     */
    override fun invoke(t: Throwable): ObservableSource<Any> =
        Observable.empty()
}
