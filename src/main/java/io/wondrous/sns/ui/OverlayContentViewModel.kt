package io.wondrous.sns.ui

import androidx.lifecycle.ViewModel
import javax.inject.Inject
import sns.option.Option
import sns.option.toOption
import unnamed.BehaviorSubject
import unnamed.Observable2

class OverlayContentViewModel @Inject constructor() : ViewModel() {

    private val topSubject: BehaviorSubject<Option<Int>> = BehaviorSubject.create()

    fun onOverlayRemoved() {
        topSubject.onNext(Option.empty())
    }

    fun onOverlayTopChanged(top: Int) {
        // Tops of zero or less are dropped, so only onOverlayRemoved() clears the last emitted
        // value.
        if (top > 0) topSubject.onNext(top.toOption())
    }

    fun top(): Observable2<Option<Int>> = topSubject.hide()
}
