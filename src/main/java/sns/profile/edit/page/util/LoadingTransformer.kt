/*
 * Sets a shared Boolean subject to true when an Observable of Result values is subscribed, and
 * sets it to false only when a result that is not a success passes; the extension function applies
 * this through compose.
 */
package sns.profile.edit.page.util

import io.wondrous.sns.data.rx.Result
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.subjects.Subject

internal class LoadingTransformer<T : Result<Unit>>(
    private val loading: Subject<Boolean>
) : ObservableTransformer<T, T> {

    override fun apply(upstream: Observable<T>): ObservableSource<T> {
        return upstream
            .doOnSubscribe { loading.onNext(true) }
            .doOnNext {
                // A success result does not emit false here.
                if (!it.isSuccess) {
                    loading.onNext(false)
                }
            }
    }
}

internal fun <T: Result<Unit>> Observable<T>.applyLoadingTransformer(subject: Subject<Boolean>) =
    compose(LoadingTransformer<T>(subject))
