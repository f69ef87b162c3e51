/*
 * Keeps at most one hearts-disabled alert open, holding a reference so that a second request while
 * it shows is ignored and onDestroy can close it.
 */
package sns.live.subs.settings.heartEmoji

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface

import io.wondrous.sns.android.app.SnsAlertDialogBuilder

import sns.live.subs.R

class SubsSettingsHeartDialogs(private val context: Context) {

    private var heartsDisabledDialog: Dialog? = null

    fun onDestroy() {
        // Clearing the reference after dismissing lets a later showHeartsDisabled build a fresh
        // dialog.
        heartsDisabledDialog?.dismiss()
        heartsDisabledDialog = null
    }

    /**
     * positive is handed straight to the button, while negative runs both from the negative button
     * and on cancel, so cancelling the dialog counts as declining.
     */
    fun showHeartsDisabled(positive: DialogInterface.OnClickListener, negative: () -> Unit) {
        if (heartsDisabledDialog?.isShowing == true) {
            return
        }
        val dialog = SnsAlertDialogBuilder.create(context)
            .setTitle(R.string.sns_streamer_subs_settings_heart_disabled_title)
            .setMessage(R.string.sns_streamer_subs_settings_heart_disabled_message)
            .setPositiveButton(R.string.sns_streamer_subs_settings_heart_disabled_positive, positive)
            .setNegativeButton(
                R.string.sns_streamer_subs_settings_heart_disabled_negative,
                DialogInterface.OnClickListener { _, _ -> negative.invoke() }
            )
            .setOnCancelListener { negative.invoke() }
            .create()
        dialog.show()
        heartsDisabledDialog = dialog
    }
}
