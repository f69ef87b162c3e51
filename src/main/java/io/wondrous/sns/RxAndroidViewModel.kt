/*
 * Base ViewModel that takes its disposables from the RxDisposables mixin, disposes them in
 * onCleared, and exposes the application context.
 */
package io.wondrous.sns

import android.app.Application
import android.content.Context

import androidx.lifecycle.AndroidViewModel

import sns.mixins.RxDisposables

abstract class RxAndroidViewModel(
    application: Application
) : AndroidViewModel(application), RxDisposables by RxDisposables.Mixin() {
    val appContext: Context = application.applicationContext

    override fun onCleared() {
        disposables.dispose()
    }
}
