/*
 * Builds the location editing dialogs on top of SnsMaterialDialogObserver, handing its showDialog
 * a block that sets title, message and buttons. Context and lifecycle owner go straight to that
 * superclass. The dialogs change no state themselves; the caller supplies any follow-up through
 * the optional click listeners. All dialogs but the generic error are made non-cancelable, so the
 * user must press a button to leave them.
 */
package sns.profile.edit.page.module.location

import android.content.DialogInterface
import io.wondrous.sns.theme.material.SnsMaterialDialogObserver
import sns.common.ui.R as CommonUi
import sns.profile.edit.page.R

class ProfileEditLocationDialogFactory(
    context: android.content.Context,
    lifecycleOwner: androidx.lifecycle.LifecycleOwner
) : SnsMaterialDialogObserver(context, lifecycleOwner) {

    /**
     * OK gets a null listener, so the caller receives no callback from this dialog.
     */
    fun showNoCityErrorDialog() = showDialog {
        setMessage(R.string.sns_profile_edit_location_no_city_error)
        setPositiveButton(CommonUi.string.sns_btn_okay, null)
        setCancelable(false)
    }

    fun showUnableToLocateDialog() = showDialog {
        setMessage(R.string.sns_profile_edit_location_error)
        setPositiveButton(CommonUi.string.sns_btn_okay, null)
        setCancelable(false)
    }

    /**
     * Both listeners default to null, so a caller that wants to apply the country-only choice must
     * pass onPositive.
     */
    fun showConfirmShowCountryOnlyDialog(
        onPositive: DialogInterface.OnClickListener? = null,
        onNegative: DialogInterface.OnClickListener? = null
    ) = showDialog {
        setTitle(CommonUi.string.sns_are_you_sure)
        setMessage(R.string.sns_profile_edit_location_only_show_country_warning)
        setPositiveButton(CommonUi.string.sns_btn_okay, onPositive)
        setNegativeButton(CommonUi.string.sns_cancel, onNegative)
        setCancelable(false)
    }

    /**
     * Only the positive button can call back; Cancel always has a null listener.
     */
    fun showPermissionDeniedDialog(onPositive: DialogInterface.OnClickListener? = null) = showDialog {
        setTitle(R.string.sns_profile_edit_location_permissions_needed)
        setMessage(R.string.sns_profile_edit_location_permission_denied)
        setPositiveButton(CommonUi.string.sns_btn_okay, onPositive)
        setNegativeButton(CommonUi.string.sns_cancel, null)
        setCancelable(false)
    }

    /**
     * Same layout as the denied dialog, but the positive button is labeled for settings, and
     * onPositive is where the caller acts on it.
     */
    fun showPermissionDeniedForeverDialog(onPositive: DialogInterface.OnClickListener? = null) = showDialog {
        setTitle(R.string.sns_profile_edit_location_permissions_needed)
        setMessage(R.string.sns_profile_edit_location_permission_denied_forever)
        setPositiveButton(R.string.sns_profile_edit_location_btn_settings, onPositive)
        setNegativeButton(CommonUi.string.sns_cancel, null)
        setCancelable(false)
    }

    /**
     * setCancelable is not called here, so the builder's default cancelability applies.
     */
    fun showGenericError() = showDialog {
        setTitle(R.string.sns_profile_edit_error_please_try_again)
        setMessage(R.string.sns_profile_edit_location_error_generic)
        setPositiveButton(CommonUi.string.sns_btn_okay, null)
    }
}
