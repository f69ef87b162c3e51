/*
 * Shows a long snackbar confirming a follow or unfollow, naming the person by first name, with an
 * undo button that runs the caller's callback.
 */
package io.wondrous.sns

import android.view.View

import androidx.annotation.StringRes

import com.google.android.material.snackbar.Snackbar

import io.wondrous.sns.data.model.Profiles

import sns.common.ui.R

object FollowSnackbar {

    @JvmStatic
    fun show(
        view: View,
        follow: Boolean,
        firstName: String? = null,
        undoAction: (() -> Unit)
    ) {
        @StringRes val messageRes =
            if (follow) R.string.sns_broadcast_now_following else R.string.sns_broadcast_now_unfollowing
        // firstName defaults to null and is passed to Profiles.formatFirstName as is; its result
        // fills the message's placeholder.
        val message = view.context.getString(messageRes, Profiles.formatFirstName(firstName))
        Snackbar.make(view, message, Snackbar.LENGTH_LONG).apply {
            setAction(R.string.sns_btn_undo) { undoAction() }
            show()
        }
    }
}
