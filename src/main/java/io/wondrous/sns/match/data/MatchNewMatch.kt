/*
 * Parcelable value for one match; only userId is required, and every other field has a default.
 */
package io.wondrous.sns.match.data

import android.os.Parcelable
import io.wondrous.sns.data.model.SnsLocation
import io.wondrous.sns.data.model.TmgUserId
import kotlinx.parcelize.Parcelize

@Parcelize
data class MatchNewMatch(
    val userId: TmgUserId,
    val profilePhoto: String? = null,
    val name: String? = null,
    val age: Int? = null,
    val location: SnsLocation? = null,
    val messaged: Boolean = false,
    val badges: List<MatchGameBadge> = emptyList()
) : Parcelable
