package com.belranix.android.tmgmatch.pendinglikes.toasts

import android.app.Activity
import android.widget.Toast

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import io.wondrous.sns.match.likes.pending.toast.MatchPendingLikesToastUseCase

import javax.inject.Inject

/**
 * While a screen is in front, shows the toasts of the match game's pending likes ("3 people
 * liked you") that the use case emits.
 */
class TmgMatchPendingLikesToastCoordinator @Inject constructor(
    private val useCase: MatchPendingLikesToastUseCase
) {
    private var subscription: Disposable? = null

    fun start(activity: Activity) {
        stop()
        subscription = useCase.toasts()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ text -> Toast.makeText(activity, text, Toast.LENGTH_LONG).show() }, { })
    }

    fun stop() {
        subscription?.dispose()
        subscription = null
    }
}
