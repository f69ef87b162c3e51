/*
 * Parcelable arguments for the looking-for edit module: an optional trigger name and the
 * select-module config of LookingFor values.
 */
package sns.profile.edit.page.module.lookingfor

import android.os.Parcelable
import io.wondrous.sns.data.model.LookingFor
import kotlinx.parcelize.Parcelize
import sns.profile.edit.config.ProfileEditSelectModule

@Parcelize
data class ProfileEditLookingForArgs(
    val triggerName: String? = null,
    val config: ProfileEditSelectModule<LookingFor>
) : Parcelable
