package io.wondrous.sns.profile.modular.main

import android.os.Bundle
import android.os.Parcelable
import io.wondrous.sns.data.model.TmgUserId
import kotlinx.parcelize.Parcelize

/**
 * The arguments of the profile screen: whose profile, where it was opened from and extras for its
 * modules.
 */
@Parcelize
data class SnsProfileArgs(
    val userId: TmgUserId,
    val source: String? = null,
    val extras: Bundle = Bundle.EMPTY
) : Parcelable
