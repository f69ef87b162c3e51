/*
 * Shows one dialog with a generic try-again message and an okay button, using the dialog display
 * and lifecycle handling inherited from SnsMaterialDialogObserver.
 */
package io.wondrous.sns.profile.roadblock.common

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import io.wondrous.sns.profile.roadblock.R
import io.wondrous.sns.theme.material.SnsMaterialDialogObserver

class RoadblockCommonDialogFactory(context: Context, lifecycleOwner: LifecycleOwner) :
    SnsMaterialDialogObserver(context, lifecycleOwner) {

    fun showGenericErrorDialog() {
        showDialog {
            setMessage(R.string.errors_generic_default_try_again)
            setPositiveButton(R.string.btn_okay, null)
        }
    }
}
