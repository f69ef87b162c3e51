/*
 * Parcelable launch arguments for location editing; every field has a default, so the empty
 * constructor gives a null trigger and every flag off.
 */
package sns.profile.edit.page.module.location

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ProfileEditLocationArgs(

    val trigger: String? = null,
    /**
     * Only show the country, not city
     */
    val onlyShowMyCountryEnabled: Boolean = false,

    val locationServiceEnabled: Boolean = false,

    val isGdprMessageRequired: Boolean = false
) : Parcelable
