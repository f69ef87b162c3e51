/*
 * Parcelable dialog argument holding the SKU of the consumable product to display.
 */
package io.wondrous.sns.consumables.key

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
class ConsumablesKeyArgs(
    val productSku: String
) : Parcelable
