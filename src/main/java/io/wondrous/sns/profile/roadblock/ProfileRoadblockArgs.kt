package io.wondrous.sns.profile.roadblock

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A null triggerName makes the modules provider produce no pages.
 */
@Parcelize
data class ProfileRoadblockArgs @JvmOverloads constructor(
    val triggerName: String? = null
) : Parcelable
