/*
 * Builds error dialogs through the inherited showDialog; showGenericError shows a try-again title,
 * a generic save-failure message and an OK button with no click listener.
 */
package sns.profile.edit.page.module.gender

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import io.wondrous.sns.theme.material.SnsMaterialDialogObserver

internal class ProfileEditGenderDialogFactory(context: Context, lifecycleOwner: LifecycleOwner) : SnsMaterialDialogObserver(context, lifecycleOwner) {

    fun showGenericError() {
        showDialog {
            setTitle(sns.profile.edit.page.R.string.sns_profile_edit_error_please_try_again)
            setMessage(sns.profile.edit.page.R.string.sns_profile_edit_error_save_generic_desc)
            setPositiveButton(sns.common.ui.R.string.sns_btn_okay, null)
        }
    }
}
