package sns.profile.edit.page.adapter

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import sns.profile.edit.config.ProfileEditModuleConfig

/**
 * One page of the profile editing pager: the module it edits, and whether it counts in (and
 * shows) the page indicator. [id] tells pages apart when the list changes: by default one page
 * per module type.
 */
@Parcelize
data class ProfileEditPageItem @JvmOverloads constructor(
    val module: ProfileEditModuleConfig,
    val showIndicator: Boolean = true,
    val id: String = module.javaClass.name,
) : Parcelable
