/*
 * Carries the ethnicity edit module's optional trigger name and its select configuration as a
 * parcelable fragment argument.
 */
package sns.profile.edit.page.module.ethnicity

import android.os.Parcelable
import io.wondrous.sns.data.model.Ethnicity
import kotlinx.parcelize.Parcelize
import sns.profile.edit.config.ProfileEditSelectModule

@Parcelize
data class ProfileEditEthnicityArgs(
    val triggerName: String? = null,
    val config: ProfileEditSelectModule<Ethnicity>
) : Parcelable
