/*
 * Base for helpers that show dialogs tied to a lifecycle. It registers with the owner on
 * construction and keeps at most one dialog. Showing a new one dismisses the previous one first,
 * and the current one is dismissed when the owner is destroyed.
 */
package io.wondrous.sns.androidx.core

import android.app.Dialog
import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent

abstract class DialogLifecycleObserver(
    protected val context: Context,
    protected val lifecycleOwner: LifecycleOwner
) : LifecycleObserver {

    private var dialog: Dialog? = null

    init {
        // Registering here means subclasses get the destroy callback without any setup of their
        // own.
        lifecycleOwner.lifecycle.addObserver(this)
    }

    private fun dismissDialog() {
        dialog?.dismiss()
        // Clearing the reference releases the dialog and makes repeat calls do nothing.
        dialog = null
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        dismissDialog()
    }

    protected fun Dialog.showInternal() {
        dismissDialog()

        show()

        dialog = this
    }
}
