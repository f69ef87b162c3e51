/*
 * Maps a nullable InterestedIn value to the string resource that names it. Null gives 0, which is
 * not a valid resource id, so callers must check for it before resolving the string.
 */
package io.wondrous.sns.profile.view.utils

import androidx.annotation.StringRes
import io.wondrous.sns.data.model.InterestedIn
import io.wondrous.sns.profile.view.R

@StringRes
fun InterestedIn?.getInterestedInNameResource() : Int {
   return when (this) {
       InterestedIn.MEN -> R.string.sns_profile_interested_in_men
       InterestedIn.WOMEN -> R.string.sns_profile_interested_in_women
       InterestedIn.BOTH -> R.string.sns_profile_interested_in_both
       null -> 0
   }
}
