package unnamed

import io.reactivex.SingleSource

/** A source that delivers its one value later, when it is subscribed to. */
typealias DeferredSource<T> = SingleSource<T>
