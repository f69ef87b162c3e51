/*
 * Shows one generic save-failure dialog with an okay button; the SnsMaterialDialogObserver base
 * ties it to the lifecycle owner passed in.
 */
package sns.profile.edit.page.module.searchGender

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import io.wondrous.sns.theme.material.SnsMaterialDialogObserver
import sns.profile.edit.page.R

class ProfileEditSearchGenderDialogFactory(
    context: Context,
    lifecycleOwner: LifecycleOwner,
) : SnsMaterialDialogObserver(context, lifecycleOwner) {

    /**
     * Called when saving the search gender fails, as signalled by the view model.
     */
    fun showGenericError() {
        showDialog {
            setTitle(R.string.sns_profile_edit_error_please_try_again)
            setMessage(R.string.sns_profile_edit_error_save_generic_desc)
            setPositiveButton(sns.common.ui.R.string.sns_btn_okay, null)
        }
    }

}
