package sns.mixins

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * Holds the Rx subscriptions of a screen, view or service so they can be cleared together when
 * it goes away. Implement it by delegation: `RxDisposables by RxDisposables.Mixin()`.
 */
interface RxDisposables {

    val disposables: CompositeDisposable

    fun addDisposable(vararg disposables: Disposable)

    /** Allows `disposables += subscription`. */
    operator fun CompositeDisposable.plusAssign(d: Disposable)

    /** Disposes of the held subscriptions; the holder can take new ones afterwards. */
    fun clearDisposables()

    class Mixin : RxDisposables {

        override val disposables: CompositeDisposable = CompositeDisposable()

        override fun addDisposable(vararg disposables: Disposable) {
            this.disposables.addAll(*disposables)
        }

        override operator fun CompositeDisposable.plusAssign(d: Disposable) {
            add(d)
        }

        override fun clearDisposables() {
            disposables.clear()
        }
    }
}
