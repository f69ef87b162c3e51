/*
 * Parcelable launch arguments for the religion edit module: an optional trigger name plus the
 * select config to edit.
 */
package sns.profile.edit.page.module.religion

import android.os.Parcelable
import io.wondrous.sns.data.model.Religion
import kotlinx.parcelize.Parcelize
import sns.profile.edit.config.ProfileEditSelectModule

@Parcelize
internal data class ProfileEditReligionArgs(
    val triggerName: String? = null,
    val config:   ProfileEditSelectModule<Religion>
) : Parcelable
