/*
 * Parcelable launch arguments naming the gift sender and product SKU.
 */
package sns.bingo.receivedgift

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class ReceivedGiftInfoArgs(
    val senderId: String,
    val productSku: String
) : Parcelable
