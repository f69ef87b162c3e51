/*
 * Lets subclasses build and show a Material alert dialog in one call. The block configures a
 * MaterialAlertDialogBuilder on the observer's context, and the created dialog is passed to
 * showInternal.
 */
package io.wondrous.sns.theme.material

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import sns.androidx.appcompat.app.DialogLifecycleObserver
import com.google.android.material.dialog.MaterialAlertDialogBuilder

abstract class SnsMaterialDialogObserver(
    context: Context, lifecycleOwner: LifecycleOwner
) : DialogLifecycleObserver(context, lifecycleOwner) {

    protected fun showDialog(block: MaterialAlertDialogBuilder.() -> Unit) = MaterialAlertDialogBuilder(context)
        .apply(block)
        .create()
        .showInternal()
}
