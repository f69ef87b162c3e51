/*
 * Builds and shows the alert dialogs for editing a subscriber group name: a yes/no save
 * confirmation, a cooldown notice, and two save-failure notices. Each dialog is kept in its own
 * field, and each show method returns early while that same dialog is still showing, so repeated
 * calls never stack copies. onDestroy dismisses and clears all four fields, so the owner should
 * call it when its view goes away to keep no dialog alive past the screen. Messages that need
 * values are filled into string templates with Phrase.
 */
package sns.live.subs.settings.groupname

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface

import io.wondrous.sns.android.app.SnsAlertDialogBuilder

import sns.common.ui.R
import sns.live.subs.settings.SettingsGroupNameItem
import sns.time.formatFirstFullDuration
import sns.time.formatFullDuration

import com.squareup.phrase.Phrase

class SubsSettingsEditGroupNameDialogs(private val context: Context) {

    private var confirmDialog: Dialog? = null
    private var lockedDialog: Dialog? = null

    private var inappropriateDialog: Dialog? = null
    private var emojiNotAllowedDialog: Dialog? = null

    fun onDestroy() {
        confirmDialog?.dismiss()
        confirmDialog = null

        lockedDialog?.dismiss()
        lockedDialog = null

        inappropriateDialog?.dismiss()
        inappropriateDialog = null

        emojiNotAllowedDialog?.dismiss()
        emojiNotAllowedDialog = null
    }

    fun showEmojiNotAllowed() {
        // Returns early only while the previous dialog is showing; once it has been closed, a new
        // one is built and replaces the stored reference.
        if (emojiNotAllowedDialog?.isShowing == true) return
        val d = SnsAlertDialogBuilder.create(context)
            .setTitle(sns.live.subs.R.string.sns_streamer_subs_please_try_again)
            .setMessage(sns.live.subs.R.string.sns_streamer_subs_settings_group_name_save_fail_emoji_not_allowed_message)
            .setPositiveButton(R.string.sns_btn_ok, null)
            .create()
        d.show()
        emojiNotAllowedDialog = d
    }

    fun showGroupNameEditLockedDialog(item: SettingsGroupNameItem) {
        if (lockedDialog?.isShowing == true) return

        // The lock expiry time from the item is turned into readable duration text that fills the
        // "duration" placeholder of the cooldown message.
        val duration = formatFirstFullDuration(context, item.lockExpiresOnMs())

        val message = Phrase.from(
            context,
            sns.live.subs.R.string.sns_streamer_subs_settings_group_name_edit_cooldown_error
        ).put("duration", duration).format()

        val d = SnsAlertDialogBuilder.create(context)
            .setMessage(message)
            .setPositiveButton(R.string.sns_btn_ok, null)
            .create()
        d.show()
        lockedDialog = d
    }

    fun showInappropriateGroupName() {
        if (inappropriateDialog?.isShowing == true) return

        val d = SnsAlertDialogBuilder.create(context)
            .setTitle(sns.live.subs.R.string.sns_streamer_subs_settings_group_name_save_fail_title)
            .setMessage(sns.live.subs.R.string.sns_streamer_subs_settings_group_name_save_fail_message)
            .setPositiveButton(R.string.sns_btn_ok, null)
            .create()
        d.show()
        inappropriateDialog = d
    }

    fun showSaveConfirmation(
        groupName: String?, cooldownMs: Long, listener: DialogInterface.OnClickListener
    ) {
        if (confirmDialog?.isShowing == true) return

        // A null or blank name becomes a single space, and any other name is quoted with a space
        // on each side, so the inserted text always brings its own spacing: "Fans" gives ` "Fans"
        // ` and "  " gives " ".
        val groupNameStr = if (groupName.isNullOrBlank()) " " else " \"$groupName\" "
        // cooldownMs is formatted as a full duration and fills the "duration" placeholder beside
        // the group name.
        val duration = formatFullDuration(context, cooldownMs)
        val message = Phrase.from(
            context, sns.live.subs.R.string.sns_streamer_subs_settings_group_name_save_confirm_message,
        ).put("group_name", groupNameStr).put("duration", duration).format()

        val d = SnsAlertDialogBuilder.create(context)
            .setTitle(sns.live.subs.R.string.sns_streamer_subs_settings_group_name_save_confirm_title)
            .setMessage(message)
            .setPositiveButton(R.string.sns_btn_yes, listener)
            .setNegativeButton(R.string.sns_btn_no, listener)
            .create()
        d.show()
        confirmDialog = d
    }
}
