/*
 * Builds and shows the four alert dialogs used while editing subscriber emojis: a save
 * confirmation, an emoji-only warning, an inappropriate-emoji failure and an edit-locked notice.
 * Each dialog is kept in its own nullable field. Each show method returns early while that field's
 * dialog is still on screen, so repeated triggers never stack copies. Only the confirmation takes
 * a caller-supplied click listener; the others close on OK. onDestroy dismisses and clears all
 * four fields, and a later show call simply builds a fresh dialog.
 */
package sns.live.subs.settings.emoji

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import io.wondrous.sns.android.app.SnsAlertDialogBuilder
import sns.live.subs.R
import sns.live.subs.settings.SettingsEmojisItem
import sns.time.formatFirstFullDuration
import sns.time.formatFullDuration
import com.squareup.phrase.Phrase

internal class SubsSettingsEditEmojiDialogs(
    private val context: Context
) {

    /**
     * Each field holds the most recently created dialog of its kind, or null after onDestroy; it
     * is read only for the isShowing guard and for dismissal.
     */
    private var confirmDialog: Dialog? = null
    private var onlyEmojiDialog: Dialog? = null
    private var inappropriateDialog: Dialog? = null
    private var lockedDialog: Dialog? = null

    fun onDestroy() {
        confirmDialog?.dismiss()
        confirmDialog = null

        onlyEmojiDialog?.dismiss()
        onlyEmojiDialog = null

        inappropriateDialog?.dismiss()
        inappropriateDialog = null

        lockedDialog?.dismiss()
        lockedDialog = null
    }

    fun showSaveConfirmation(
        cooldownMs: Long,
        listener: DialogInterface.OnClickListener
    ) {
        // A confirmation that is still visible is left as is, and the new cooldown and listener
        // are dropped rather than replacing it.
        if (confirmDialog?.isShowing == true) return
        // The cooldown in milliseconds is formatted as a duration string and substituted into the
        // message's duration placeholder.
        val duration = formatFullDuration(context, cooldownMs)
        val message = Phrase.from(context, R.string.sns_streamer_subs_settings_emoji_save_confirm_message)
            .put("duration", duration).format()
        confirmDialog = SnsAlertDialogBuilder.create(context)
            .setTitle(R.string.sns_streamer_subs_settings_emoji_save_confirm_title)
            .setMessage(message)
            .setPositiveButton(sns.common.ui.R.string.sns_btn_yes, listener)
            .setNegativeButton(sns.common.ui.R.string.sns_btn_no, listener)
            .create()
            .also { it.show() }
    }

    fun showOnlyEmojiAllowed() {
        if (onlyEmojiDialog?.isShowing == true) return
        onlyEmojiDialog = SnsAlertDialogBuilder.create(context)
            .setTitle(R.string.sns_streamer_subs_settings_emoji_only_title)
            .setMessage(R.string.sns_streamer_subs_settings_emoji_only_message)
            .setPositiveButton(sns.common.ui.R.string.sns_btn_ok, null)
            .create()
            .also { it.show() }
    }

    fun showEmojiInappropriate() {
        if (inappropriateDialog?.isShowing == true) return
        inappropriateDialog = SnsAlertDialogBuilder.create(context)
            .setTitle(R.string.sns_streamer_subs_settings_emoji_save_fail_title)
            .setMessage(R.string.sns_streamer_subs_settings_emoji_save_fail_message)
            .setPositiveButton(sns.common.ui.R.string.sns_btn_ok, null)
            .create()
            .also { it.show() }
    }

    /**
     * Unlike the other dialogs this one has no title, only the formatted message and an OK button.
     */
    fun showEmojisEditLockedDialog(item: SettingsEmojisItem) {
        if (lockedDialog?.isShowing == true) return
        // The item's lock expiry value is formatted with formatFirstFullDuration, not
        // formatFullDuration as in the save confirmation, and fills the duration placeholder.
        val duration = formatFirstFullDuration(context, item.lockExpiresOnMs())
        val message = Phrase.from(context, R.string.sns_streamer_subs_settings_emoji_edit_cooldown_error)
            .put("duration", duration).format()
        lockedDialog = SnsAlertDialogBuilder.create(context)
            .setMessage(message)
            .setPositiveButton(sns.common.ui.R.string.sns_btn_ok, null)
            .create()
            .also { it.show() }
    }
}
