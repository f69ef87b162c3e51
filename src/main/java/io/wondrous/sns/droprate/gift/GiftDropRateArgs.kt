/*
 * Carries a gift's product id and source as parcelable arguments for the drop-rate dialog.
 */
package io.wondrous.sns.droprate.gift

import android.os.Parcelable
import io.wondrous.sns.data.model.gifts.GiftSource
import kotlinx.parcelize.Parcelize

@Parcelize
data class GiftDropRateArgs(val productId: String, val source: GiftSource) : Parcelable
