/*
 * Parcelable fragment arguments: the height module config, plus an optional trigger name that
 * defaults to null.
 */
package sns.profile.edit.page.module.height

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import sns.profile.edit.config.ProfileEditHeightModule

@Parcelize
data class ProfileEditHeightArgs(
    val triggerName: String? = null,
    val config: ProfileEditHeightModule
) : Parcelable
