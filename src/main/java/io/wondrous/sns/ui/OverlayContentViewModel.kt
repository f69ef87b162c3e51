/*
 * Keeps the latest overlay top position for observers, or an empty Option once the overlay is
 * removed; nothing is emitted before the first call.
 */
package io.wondrous.sns.ui

import androidx.lifecycle.ViewModel
import javax.inject.Inject
import sns.option.Option
import sns.option.toOption
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.Observable

class OverlayContentViewModel @Inject constructor() : ViewModel() {

    private val topSubject: BehaviorSubject<Option<Int>> = BehaviorSubject.create()

    fun onOverlayRemoved() {
        topSubject.onNext(Option.empty())
    }

    fun onOverlayTopChanged(top: Int) {
        // Zero and negative tops are dropped, so the last positive value stays current.
        if (top > 0) topSubject.onNext(top.toOption())
    }

    fun top(): Observable<Option<Int>> = topSubject.hide()
}
