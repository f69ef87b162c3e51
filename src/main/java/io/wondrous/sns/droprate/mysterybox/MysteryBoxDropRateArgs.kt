/*
 * Parcelable product id and name handed to the drop-rate dialog.
 */
package io.wondrous.sns.droprate.mysterybox

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class MysteryBoxDropRateArgs(
    val productId: String,
    val productName: String
) : Parcelable
