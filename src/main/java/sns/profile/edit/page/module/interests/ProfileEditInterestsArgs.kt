/*
 * Carries the interests edit page's arguments as a Parcelable value with an optional trigger name.
 */
package sns.profile.edit.page.module.interests

import android.os.Parcelable
import io.wondrous.sns.data.model.Interest
import kotlinx.parcelize.Parcelize
import sns.profile.edit.config.ProfileEditSelectModule

/**
 * Parcelize generates the Parcelable code, writing both constructor properties; triggerName
 * defaults to null when omitted.
 */
@Parcelize
data class ProfileEditInterestsArgs(
    val triggerName: String? = null,
    val config: ProfileEditSelectModule<Interest>
) : Parcelable
