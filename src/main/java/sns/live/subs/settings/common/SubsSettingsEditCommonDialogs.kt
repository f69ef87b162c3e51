/*
 * Keeps at most one "something went wrong" alert with an OK button. A new one is not shown while
 * the previous one is still showing, and onDestroy dismisses it and drops the reference.
 */
package sns.live.subs.settings.common

import android.app.Dialog
import android.content.Context

import io.wondrous.sns.android.app.SnsAlertDialogBuilder

import sns.common.ui.R

class SubsSettingsEditCommonDialogs(private val context: Context) {

    private var somethingDialog: Dialog? = null

    fun onDestroy() {
        somethingDialog?.dismiss()
        somethingDialog = null
    }

    fun showSomethingIsWrong() {
        // A null or already dismissed dialog falls through, and a new one replaces it.
        if (somethingDialog?.isShowing == true) {
            return
        }

        val dialog = SnsAlertDialogBuilder.create(context)
                .setMessage(R.string.sns_something_went_wrong_error)
                .setPositiveButton(R.string.sns_btn_ok, null)
                .create()
        dialog.show()
        somethingDialog = dialog
    }
}
