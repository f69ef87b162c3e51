/*
 * Builds three dialogs for the age-entry flow through the base class's showDialog block, which
 * sets each dialog's text and buttons. Callers may pass a listener for the positive button of the
 * first two dialogs.
 */
package sns.profile.edit.page.module.age

import android.content.Context
import android.content.DialogInterface
import android.text.format.DateFormat
import androidx.lifecycle.LifecycleOwner
import io.wondrous.sns.theme.material.SnsMaterialDialogObserver
import com.squareup.phrase.Phrase
import java.util.Date
import sns.profile.edit.page.R
import sns.common.ui.R as CommonR

class ProfileEditAgeDialogFactory(
    context: Context,
    lifecycleOwner: LifecycleOwner
) : SnsMaterialDialogObserver(context, lifecycleOwner) {

    fun showCantProceedDialog(onPositive: DialogInterface.OnClickListener? = null) {
        showDialog {
            setTitle(R.string.sns_profile_edit_age_cant_proceed_title)
            setMessage(R.string.sns_profile_edit_age_cant_proceed_desc)
            setPositiveButton(CommonR.string.sns_btn_okay, onPositive)
            // The dialog can't be dismissed by back or an outside tap, so the okay button is the
            // only way out.
            setCancelable(false)
        }
    }

    fun showConfirmBirthdayIsTodayDialog(
        age: Int,
        date: Date,
        onPositive: DialogInterface.OnClickListener? = null
    ) {
        // The date is formatted in the device's medium date style before it fills the date key.
        val message = Phrase.from(context, R.string.sns_profile_edit_age_today_message)
            .put("age", age)
            .put("date", DateFormat.getMediumDateFormat(context).format(date))
            .format()
        showDialog {
            setTitle(R.string.sns_profile_edit_age_today_title)
            setMessage(message)
            setPositiveButton(CommonR.string.sns_confirm, onPositive)
            // A null listener means cancel just closes the dialog without calling back.
            setNegativeButton(CommonR.string.sns_cancel, null)
        }
    }

    fun showGenericError() {
        showDialog {
            setTitle(R.string.sns_profile_edit_error_please_try_again)
            setMessage(R.string.sns_profile_edit_age_error_generic)
            setPositiveButton(CommonR.string.sns_btn_okay, null)
        }
    }
}
