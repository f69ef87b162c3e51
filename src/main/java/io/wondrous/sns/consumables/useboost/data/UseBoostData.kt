package io.wondrous.sns.consumables.useboost.data

import android.os.Parcelable
import io.wondrous.sns.data.consumables.ConsumablesProductCategoryType
import io.wondrous.sns.data.consumables.boost.ConsumablesBoostType
import kotlinx.parcelize.Parcelize

/**
 * A boost the user is about to use, as the use boost dialog shows it: the product, the broadcast
 * it is used in, the screen it was picked from, and the user it is used on (null for oneself).
 */
@Parcelize
data class UseBoostData(
    val productId: String,
    val productName: String,
    val boostType: ConsumablesBoostType,
    val categoryType: ConsumablesProductCategoryType,
    val imageUrl: String?,
    val screenSource: String,
    val productSku: String,
    val description: String?,
    val broadcastId: String?,
    val quantity: Int,
    val isMultiUse: Boolean,
    val recipientUserId: String?
) : Parcelable
