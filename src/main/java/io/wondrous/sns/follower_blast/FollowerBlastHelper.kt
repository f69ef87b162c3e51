/*
 * Chooses which dialog to show when a follower blast eligibility event arrives. Only one of two
 * dialogs is open at a time: the compose dialog or a denial dialog. The denial dialog explains how
 * long the user must wait before sending again. Before either is shown, any earlier instance of
 * both is dismissed. The error path reopens the compose dialog, unless it is already showing.
 */
package io.wondrous.sns.follower_blast

import android.content.res.Resources
import androidx.fragment.app.FragmentManager
import com.meetme.util.android.SimpleDialogFragment
import io.wondrous.sns.data.model.LiveDataEvent
import io.wondrous.sns.data.model.SnsFollowerBlast
import java.util.concurrent.TimeUnit
import kotlin.jvm.JvmStatic
import sns.common.ui.R
import unnamed.ComponentLocator

class FollowerBlastHelper {

    companion object {

        const val DENIED_DIALOG_TAG = "FollowerBlastDeniedDialog"

        @JvmStatic
        private fun getBlastDeniedMessage(expiration: Int, res: Resources): String {
            val hours = TimeUnit.SECONDS.toHours(expiration.toLong()).toInt()
            val minutes = TimeUnit.SECONDS.toMinutes(expiration.toLong()).toInt() % 60

            if (hours > 0) {
                val hoursString = res.getQuantityString(R.plurals.sns_duration_hours_full, hours, hours)
                if (minutes > 0) {
                    val minutesString = res.getQuantityString(R.plurals.sns_duration_minutes_full, minutes, minutes)
                    return res.getString(sns.core.R.string.sns_favorites_blast_denied_body_multiple, hoursString, minutesString)
                } else {
                    return res.getString(sns.core.R.string.sns_favorites_blast_denied_body_single, hoursString)
                }
            } else if (minutes > 0) {
                val minutesString = res.getQuantityString(R.plurals.sns_duration_minutes_full, minutes, minutes)
                return res.getString(sns.core.R.string.sns_favorites_blast_denied_body_single, minutesString)
            } else {
                val lessThanMinuteString = res.getString(R.string.sns_duration_less_than_minute)
                return res.getString(sns.core.R.string.sns_favorites_blast_denied_body_single, lessThanMinuteString)
            }
        }

        @JvmStatic
        fun showFollowerBlastDialog(event: LiveDataEvent<SnsFollowerBlast>, fragmentManager: FragmentManager, res: Resources) {
            // If the event has no content to hand out (null), the method returns without showing
            // or dismissing anything.
            val blast = event.contentIfNotHandled ?: return
            // Both tags are cleared first, so a new result replaces whichever dialog was open,
            // whether that was the compose dialog or the denial dialog.
            ComponentLocator.dismissIfShowing(fragmentManager, FollowerBlastDialogFragment.TAG)
            ComponentLocator.dismissIfShowing(fragmentManager, DENIED_DIALOG_TAG)
            if (blast.canSendFollowerBlast) {
                FollowerBlastDialogFragment()
                        .show(fragmentManager, FollowerBlastDialogFragment.TAG)
            } else {
                SimpleDialogFragment.Builder()
                        .setTitle(sns.core.R.string.sns_favorites_blast_denied_title)
                        .setMessage(getBlastDeniedMessage(blast.expirationInSeconds, res))
                        .setPositiveButton(R.string.sns_btn_ok)
                        .show(fragmentManager, DENIED_DIALOG_TAG)
            }
        }

        @JvmStatic
        fun showFollowerBlastErrorDialog(error: Throwable?, fragmentManager: FragmentManager) {
            // A null error is ignored. The compose dialog is shown only if one is not already on
            // screen under its tag.
            if (error != null && !ComponentLocator.isShowing(fragmentManager, FollowerBlastDialogFragment.TAG)) {
                FollowerBlastDialogFragment().show(fragmentManager, FollowerBlastDialogFragment.TAG)
            }
        }
    }
}
