/*
 * Converts a Boolean into an ObservableSource through the trueOrEmpty extension from the shared
 * RxJava utilities.
 */
package io.wondrous.sns.broadcast.guest

import com.meetme.utils.rxjava.trueOrEmpty
import io.reactivex.ObservableSource

internal object TrueOrEmptyMapper : Function1<Boolean, ObservableSource<*>> {

    override fun invoke(it: Boolean): ObservableSource<*> {
        return it.trueOrEmpty()
    }
}
