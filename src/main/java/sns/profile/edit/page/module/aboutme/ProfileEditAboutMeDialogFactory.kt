/*
 * Shows the about-me edit error dialogs through the inherited showDialog, using the given context
 * and lifecycle owner. Each dialog has a title, a message and an okay button with a null click
 * listener.
 */
package sns.profile.edit.page.module.aboutme

import android.content.Context

import androidx.lifecycle.LifecycleOwner

import io.wondrous.sns.theme.material.SnsMaterialDialogObserver

import sns.profile.edit.page.R

class ProfileEditAboutMeDialogFactory(context: Context, lifecycleOwner: LifecycleOwner) :
    SnsMaterialDialogObserver(context, lifecycleOwner) {

    fun showGenericError() {
        showDialog {
            setTitle(R.string.sns_profile_edit_error_please_try_again)
            setMessage(R.string.sns_profile_edit_about_error_generic)
            setPositiveButton(sns.common.ui.R.string.sns_btn_okay, null)
        }
    }

    /**
     * Uses the inappropriate-content title and description instead of the generic retry text.
     */
    fun showInappropriateError() {
        showDialog {
            setTitle(R.string.sns_profile_edit_about_inappropriate_title)
            setMessage(R.string.sns_profile_edit_about_inappropriate_desc)
            setPositiveButton(sns.common.ui.R.string.sns_btn_okay, null)
        }
    }
}
