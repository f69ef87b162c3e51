/*
 * Parcelable arguments that carry an optional trigger name and the body-type select-module config
 * into the body-type edit fragment.
 */
package sns.profile.edit.page.module.bodytype

import io.wondrous.sns.data.model.BodyType
import kotlinx.parcelize.Parcelize
import android.os.Parcelable
import sns.profile.edit.config.ProfileEditSelectModule

@Parcelize
data class ProfileEditBodyTypeArgs(
    val triggerName: String? = null,
    val config: ProfileEditSelectModule<BodyType>
) : Parcelable
