/*
 * Holds the optional trigger name and the locale select-module config, parcelized so both can
 * travel in fragment arguments.
 */
package sns.profile.edit.page.module.language

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import sns.profile.edit.config.ProfileEditSelectModule
import java.util.Locale

@Parcelize
internal data class ProfileEditLanguageArgs(
    val triggerName: String? = null,
    val config: ProfileEditSelectModule<Locale>
) : Parcelable
