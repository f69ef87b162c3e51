/*
 * Sets a shared loading Subject to true when an observable of Result values is subscribed and back
 * to false when a failed Result arrives; attach it with compose or the applyLoadingTransformer
 * extension.
 */
package io.wondrous.sns.profile.roadblock.common

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.subjects.Subject
import io.wondrous.sns.data.rx.Result

class LoadingTransformer<T : Result<Unit>>(private val loading: Subject<Boolean>) : ObservableTransformer<T, T> {

    override fun apply(upstream: Observable<T>): ObservableSource<T> {
        return upstream
            .doOnSubscribe { loading.onNext(true) }
            // Loading is only cleared here on failure; success leaves it to the caller
            .doOnNext {
                if (!it.isSuccess) {
                    loading.onNext(false)
                }
            }
    }

    companion object {
        /**
         * Shorthand for compose(LoadingTransformer(subject)), so a call chain can hook up the
         * loading flag inline.
         */
        fun <T : Result<Unit>> Observable<T>.applyLoadingTransformer(
            subject: Subject<Boolean>
        ): Observable<T> {
            return compose(
                LoadingTransformer<T>(subject)
            )
        }
    }
}
