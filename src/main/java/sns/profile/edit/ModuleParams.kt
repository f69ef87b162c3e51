/*
 * Parcelable pairing of an extras bundle, empty by default, with an optional source.
 */
package sns.profile.edit

import android.os.Bundle
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ModuleParams(
        val extras: Bundle = Bundle.EMPTY,
        val source: String? = null
) : Parcelable
