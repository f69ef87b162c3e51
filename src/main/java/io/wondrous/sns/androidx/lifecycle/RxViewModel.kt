/*
 * Disposes every tracked Rx subscription when the view model is cleared.
 */
package io.wondrous.sns.androidx.lifecycle

import androidx.lifecycle.ViewModel
import sns.mixins.RxDisposables

abstract class RxViewModel : ViewModel(), RxDisposables by RxDisposables.Mixin() {
    override fun onCleared() {
        clearDisposables()
        super.onCleared()
    }
}
