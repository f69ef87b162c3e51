/*
 * Shows the two error dialogs of the name edit screen: a generic "please try again" error and a
 * rejection of an inappropriate name. Each has one OK button with no listener. Both are built
 * through the inherited showDialog, using the context and lifecycle owner given to the
 * constructor.
 */
package sns.profile.edit.page.module.name

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import io.wondrous.sns.theme.material.SnsMaterialDialogObserver
import sns.profile.edit.page.R

class ProfileEditNameDialogFactory(
    context: Context,
    lifecycleOwner: LifecycleOwner
) : SnsMaterialDialogObserver(context, lifecycleOwner) {
    fun showGenericError() {
        showDialog {
            setTitle(R.string.sns_profile_edit_error_please_try_again)
            setMessage(R.string.sns_profile_edit_name_error_generic)
            setPositiveButton(sns.common.ui.R.string.sns_btn_okay, null)
        }
    }

    fun showInappropriateError() {
        showDialog {
            setTitle(R.string.sns_profile_edit_name_inappropriate_title)
            setMessage(R.string.sns_profile_edit_name_inappropriate_desc)
            setPositiveButton(sns.common.ui.R.string.sns_btn_okay, null)
        }
    }
}
