/*
 * Parcelable arguments for the children edit screen: an optional trigger name and its HasChildren
 * select-module config.
 */
package sns.profile.edit.page.module.children

import android.os.Parcelable
import io.wondrous.sns.data.model.HasChildren
import kotlinx.parcelize.Parcelize
import sns.profile.edit.config.ProfileEditSelectModule

@Parcelize
data class ProfileEditChildrenArgs(
    val triggerName: String? = null,
    val config: ProfileEditSelectModule<HasChildren>
) : Parcelable
