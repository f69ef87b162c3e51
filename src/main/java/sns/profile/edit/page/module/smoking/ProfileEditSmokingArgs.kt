/*
 * Carries the smoking edit page's optional trigger name and its select-module configuration as
 * parcelable fragment arguments.
 */
package sns.profile.edit.page.module.smoking

import android.os.Parcelable
import io.wondrous.sns.data.model.Smoker
import kotlinx.parcelize.Parcelize
import sns.profile.edit.config.ProfileEditSelectModule

@Parcelize
data class ProfileEditSmokingArgs(
    val triggerName: String? = null,
    val config: ProfileEditSelectModule<Smoker>
) : Parcelable
