package io.wondrous.sns.profile.modular

import android.os.Bundle
import android.os.Parcelable
import io.wondrous.sns.data.model.TmgUserId
import kotlinx.parcelize.Parcelize

/**
 * What every module of a profile screen gets: whose profile it is, the screen's extras and where
 * the profile was opened from.
 */
@Parcelize
data class ModuleParams(
    val userId: TmgUserId,
    val extras: Bundle = Bundle.EMPTY,
    val source: String? = null
) : Parcelable
