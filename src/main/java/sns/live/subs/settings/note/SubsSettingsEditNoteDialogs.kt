/*
 * Shows one alert saying the note was rejected, skips the request if that alert is already
 * showing, and dismisses it in onDestroy.
 */
package sns.live.subs.settings.note

import android.app.Dialog
import android.content.Context

import io.wondrous.sns.android.app.SnsAlertDialogBuilder

import sns.common.ui.R

class SubsSettingsEditNoteDialogs(private val context: Context) {

    private var inappropriateDialog: Dialog? = null

    fun onDestroy() {
        inappropriateDialog?.dismiss()
        inappropriateDialog = null
    }

    fun showInappropriateNote() {
        if (inappropriateDialog?.isShowing == true) {
            return
        }
        // Title and message come from this module's resources and the button label from
        // sns.common.ui; the null listener leaves the OK button simply closing the dialog.
        val dialog = SnsAlertDialogBuilder.create(context)
            .setTitle(sns.live.subs.R.string.sns_streamer_subs_settings_note_fail_title)
            .setMessage(sns.live.subs.R.string.sns_streamer_subs_settings_note_fail_message)
            .setPositiveButton(R.string.sns_btn_ok, null)
            .create()
        dialog.show()
        inappropriateDialog = dialog
    }
}
