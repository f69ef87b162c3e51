/*
 * A base observer that holds at most one dialog shown through showInternal and dismisses it when
 * the lifecycle owner reaches ON_DESTROY. Construction registers the observer with the owner's
 * lifecycle. Each showInternal call dismisses the previously tracked dialog before showing and
 * tracking the new one.
 */
package sns.androidx.appcompat.app

import android.app.Dialog
import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent

abstract class DialogLifecycleObserver(
    protected val context: Context,
    protected val lifecycleOwner: LifecycleOwner,
) : LifecycleObserver {

    private var dialog: Dialog? = null

    init {
        lifecycleOwner.lifecycle.addObserver(this)
    }

    private fun dismissDialog() {
        dialog?.dismiss()
        // Clearing the reference makes a later dismissDialog call a no-op.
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
