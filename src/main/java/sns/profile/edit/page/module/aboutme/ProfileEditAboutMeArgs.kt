/*
 * Parcelable arguments for the about-me edit module. Only config is required; the trigger defaults
 * to null and both flags default to false.
 */
package sns.profile.edit.page.module.aboutme

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

import sns.profile.edit.config.ProfileEditTextModule

@Parcelize
data class ProfileEditAboutMeArgs(
    val triggerName: String? = null,
    val isLiveAbout: Boolean = false,
    val config: ProfileEditTextModule,
    val isGdprMessageRequired: Boolean = false
) : Parcelable
