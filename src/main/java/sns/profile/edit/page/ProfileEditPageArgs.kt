/*
 * Bundles the optional trigger name and the pager's item list into a Parcelable. Both default to
 * empty values.
 */
package sns.profile.edit.page

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import sns.profile.edit.page.adapter.ProfileEditPageItem

@Parcelize
data class ProfileEditPageArgs @JvmOverloads constructor(

    /**
     * The trigger which launched the pager
     */
    val triggerName: String? = null,

    val modules: List<ProfileEditPageItem> = emptyList()

) : Parcelable
