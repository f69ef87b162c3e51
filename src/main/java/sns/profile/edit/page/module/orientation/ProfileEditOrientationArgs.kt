/*
 * Bundles an optional trigger name with the orientation select-module configuration, passed as
 * parcelable fragment arguments.
 */
package sns.profile.edit.page.module.orientation

import android.os.Parcelable
import io.wondrous.sns.data.model.Orientation
import kotlinx.parcelize.Parcelize
import sns.profile.edit.config.ProfileEditSelectModule

@Parcelize
data class ProfileEditOrientationArgs internal constructor(
    val triggerName: String? = null,
    val config: ProfileEditSelectModule<Orientation>
) : Parcelable
