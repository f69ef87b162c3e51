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
            title(R.string.sns_profile_edit_age_cant_proceed_title)
            message(R.string.sns_profile_edit_age_cant_proceed_desc)
            positiveButton(CommonR.string.sns_btn_okay, onPositive)
            // Not cancelable, so the dialog closes only through the OK button, the one path that
            // runs onPositive.
            cancelable(false)
        }
    }

    fun showConfirmBirthdayIsTodayDialog(
        age: Int,
        date: Date,
        onPositive: DialogInterface.OnClickListener? = null
    ) {
        // The "age" and "date" keys must match the placeholders in the string resource; the date
        // uses the device's medium format.
        val message = Phrase.from(context, R.string.sns_profile_edit_age_today_message)
            .put("age", age)
            .put("date", DateFormat.getMediumDateFormat(context).format(date))
            .format()
        showDialog {
            title(R.string.sns_profile_edit_age_today_title)
            message(message)
            positiveButton(CommonR.string.sns_confirm, onPositive)
            // Cancel passes no listener, so declining only dismisses and onPositive never runs.
            negativeButton(CommonR.string.sns_cancel, null)
        }
    }

    fun showGenericError() {
        showDialog {
            title(R.string.sns_profile_edit_error_please_try_again)
            message(R.string.sns_profile_edit_age_error_generic)
            positiveButton(CommonR.string.sns_btn_okay, null)
        }
    }
}
