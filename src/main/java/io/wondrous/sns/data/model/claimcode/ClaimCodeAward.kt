package io.wondrous.sns.data.model.claimcode

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * One award of a redeemed code: [amount] of the currency or product [currency], shown with the
 * image at [imageUrl] (null when there is none).
 */
@Parcelize
data class ClaimCodeAward(
    val currency: String,
    val amount: Int,
    val imageUrl: String?
) : Parcelable
