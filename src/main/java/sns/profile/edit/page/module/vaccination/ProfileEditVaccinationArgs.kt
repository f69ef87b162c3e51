/*
 * Parcelable arguments for the vaccination status edit screen: an optional trigger name, null by
 * default, and the select-module configuration.
 */
package sns.profile.edit.page.module.vaccination

import android.os.Parcelable
import io.wondrous.sns.data.model.CovidVaccinationStatus
import kotlinx.parcelize.Parcelize
import sns.profile.edit.config.ProfileEditSelectModule

@Parcelize
data class ProfileEditVaccinationArgs(
    val triggerName: String? = null,
    val config: ProfileEditSelectModule<CovidVaccinationStatus>
) : Parcelable
