/*
 * Parcelable arguments for the first-name step: an optional trigger name, the text limits config
 * and a GDPR flag.
 */
package sns.profile.edit.page.module.name.first

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import sns.profile.edit.config.ProfileEditTextModule

@Parcelize
data class ProfileEditFirstNameArgs(
    val triggerName: String? = null,
    val config: ProfileEditTextModule,
    val isGdprMessageRequired: Boolean = false
) : Parcelable
