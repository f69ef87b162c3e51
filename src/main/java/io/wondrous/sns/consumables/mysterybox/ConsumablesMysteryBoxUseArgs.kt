/*
 * Parcelable holder for one product id, passable through fragment argument bundles.
 */
package io.wondrous.sns.consumables.mysterybox

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class ConsumablesMysteryBoxUseArgs(val productId: String) : Parcelable
