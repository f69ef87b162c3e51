/*
 * Parcelable arguments for the education edit fragment: the education select-module config plus an
 * optional trigger name.
 */
package sns.profile.edit.page.module.education

import android.os.Parcelable
import io.wondrous.sns.data.model.Education
import kotlinx.parcelize.Parcelize
import sns.profile.edit.config.ProfileEditSelectModule

@Parcelize
internal data class ProfileEditEducationForArgs(
    val triggerName: String? = null,
    val config: ProfileEditSelectModule<Education>
) : Parcelable
