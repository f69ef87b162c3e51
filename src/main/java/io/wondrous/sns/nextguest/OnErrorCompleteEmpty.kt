/*
 * Swallows any throwable and returns an empty observable, so an error handler using it ends the
 * stream quietly with no items.
 */
package io.wondrous.sns.nextguest

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.wondrous.sns.data.model.nextguest.SnsNextGuestFeature

import kotlin.jvm.functions.Function1

import sns.option.Option

class OnErrorCompleteEmpty : Function1<Throwable, ObservableSource<out Option<out SnsNextGuestFeature>>> {

    override fun invoke(t: Throwable): ObservableSource<out Option<out SnsNextGuestFeature>> =
            Observable.empty()
}
