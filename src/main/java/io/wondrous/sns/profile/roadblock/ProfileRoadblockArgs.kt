package io.wondrous.sns.profile.roadblock

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A null triggerName makes the modules provider produce no pages. Outside roadblock mode the
 * pages are the edit-my-details modules of the trigger.
 */
@Parcelize
data class ProfileRoadblockArgs @JvmOverloads constructor(
    val triggerName: String? = null,
    val isRoadblockMode: Boolean = true
) : Parcelable
