package sns.live.subs.settings.heartEmoji

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface

import io.wondrous.sns.android.app.SnsAlertDialogBuilder

import sns.live.subs.R

/**
 * Holds at most one hearts-disabled dialog; onDestroy dismisses it so no window outlives the host.
 */
class SubsSettingsHeartDialogs(private val context: Context) {

    private var heartsDisabledDialog: Dialog? = null

    fun onDestroy() {
        heartsDisabledDialog?.dismiss()
        heartsDisabledDialog = null
    }

    fun showHeartsDisabled(positive: DialogInterface.OnClickListener, negative: () -> Unit) {
        // Repeated calls while the dialog is showing are ignored, so callbacks run once per
        // visible dialog.
        if (heartsDisabledDialog?.isShowing == true) {
            return
        }
        val dialog = SnsAlertDialogBuilder.create(context)
            .v(R.string.sns_streamer_subs_settings_heart_disabled_title)
            .i(R.string.sns_streamer_subs_settings_heart_disabled_message)
            .r(R.string.sns_streamer_subs_settings_heart_disabled_positive, positive)
            .l(
                R.string.sns_streamer_subs_settings_heart_disabled_negative,
                DialogInterface.OnClickListener { _, _ -> negative.invoke() }
            )
            .p { negative.invoke() }
            .a()
        dialog.show()
        heartsDisabledDialog = dialog
    }
}
