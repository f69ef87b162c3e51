/*
 * Shows a generic try-again error dialog with a single okay button that has no click listener,
 * using the showDialog support of the material dialog observer it extends.
 */
package sns.profile.edit.page.module

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import io.wondrous.sns.theme.material.SnsMaterialDialogObserver
import sns.common.ui.R

internal class ProfileCommonDialogFactory(
    context: Context,
    lifecycleOwner: LifecycleOwner
) : SnsMaterialDialogObserver(context, lifecycleOwner) {

    fun showGenericErrorDialog() {
        showDialog {
            setMessage(R.string.sns_errors_generic_default_try_again)
            setPositiveButton(R.string.sns_btn_okay, null)
        }
    }

}
